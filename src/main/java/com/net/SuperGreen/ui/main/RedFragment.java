/*
 * Lists every ToolItem value in a vertical RecyclerView through an anonymous ToolItemAdapter.
 * Tapping HuangLi or XingZuo opens WebDocActivity with the item's name and a fixed web page, and
 * other items do nothing. Views are found through getViewById, which stores lookups in viewCache
 * until onDestroyView clears it.
 */
package com.net.SuperGreen.ui.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.mymvp.base.BaseFragment;
import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.main.adapter.ToolItem;
import com.net.SuperGreen.ui.main.adapter.ToolItemAdapter;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class RedFragment extends BaseFragment {
   /**
    * Maps boxed int view ids to views from the current layout; it is created lazily and cleared
    * when the view is destroyed.
    */
   public HashMap viewCache;
   public static final RedFragment.Companion Companion = new RedFragment.Companion();
   public static final String URL = "http://portal.example/index.html";
   public ToolItemAdapter mAdapter;

   @Override
   public int getLayoutId() {
      return R.layout.fragment_red;
   }

   @Override
   public void initView() {
      this.mAdapter = new ToolItemAdapter() {
         @Override
         public void onItemClick(ToolItem item) {
            switch (item) {
               case HuangLi:
                  WebDocActivity.companion.start(RedFragment.this.activity, ToolItem.HuangLi.getItemName(),
                        "https://m.laohuangli.net/");
                  break;
               case XingZuo:
                  WebDocActivity.companion.start(RedFragment.this.activity, ToolItem.XingZuo.getItemName(),
                        "https://3g.d1xz.net/astro/");
                  break;
               default:
                  break;
            }
         }
      };
      // getViewById returns null when the fragment has no view, so the calls below need the layout
      // to be inflated already.
      RecyclerView recyclerView = (RecyclerView)this.getViewById(R.id.rv_content);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
      recyclerView.setAdapter(this.mAdapter);
      // The rows follow ToolItem declaration order, since values() returns constants in that
      // order.
      List items = ArraysKt.toList(ToolItem.values());
      this.mAdapter.setList(items);
   }

   @Override
   public void initListener() {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared after super so a recreated view never gets views from the destroyed hierarchy.
      this.clearViewCache();
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   // Looks up a view by id, caching the result
   public View getViewById(int id) {
      // Lazily creates the cache. A missing id stores null, and since get also returns null for
      // absent keys, that id is looked up again on every call.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
