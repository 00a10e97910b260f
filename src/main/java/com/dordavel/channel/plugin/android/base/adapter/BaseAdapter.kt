package com.dordavel.channel.plugin.android.base.adapter

import androidx.recyclerview.widget.RecyclerView

/** The plugin's list adapters. */
abstract class BaseAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>()
