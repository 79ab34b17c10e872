/*
 * Visitor callbacks for an XPath expression tree, one method per expression node kind, so each
 * node can dispatch to its matching visit. Every visit except the root one may throw
 * XPathException, which callers of a traversal must handle.
 */
package com.melsaro.sdk;

import com.hp.hpl.sparta.xpath.XPathException;

public interface XPathVisitor {

  void visitRoot(RootExpr rootExpr);

  void visitStep(StepExpr stepExpr) throws XPathException;

  void visitFilter(FilterExpr filterExpr) throws XPathException;

  void visitVariable(VariableExpr variableExpr) throws XPathException;

  void visitAttribute(AttributeExpr attributeExpr) throws XPathException;

  void visitLiteral(LiteralExpr literalExpr) throws XPathException;

  void visitNumber(NumberExpr numberExpr) throws XPathException;

  void visitFunction(FunctionExpr functionExpr) throws XPathException;

  void visitAbsolutePath(AbsolutePathExpr absPathExpr) throws XPathException;

  void visitUnion(UnionExpr unionExpr) throws XPathException;
}
