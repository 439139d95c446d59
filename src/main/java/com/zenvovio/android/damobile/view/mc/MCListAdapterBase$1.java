package com.zenvovio.android.damobile.view.mc;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Plain holder for the blank header view; it only keeps the adapter reference.
 */
class MCListAdapterBase$1 extends RecyclerView.ViewHolder {
  final MCListAdapterBase adapter;
  
  MCListAdapterBase$1(MCListAdapterBase adapterBase, View view) {
    super(view);
    adapter = adapterBase;
  }
}
