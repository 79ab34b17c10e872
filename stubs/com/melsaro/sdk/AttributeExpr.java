// Stand-in for an XPath expression node of the parser that the unreached XPathVisitor was copied
// from (sparta's own node types in pinyin4j have other names). No members are used.
package com.melsaro.sdk;

public class AttributeExpr {
}
