package com.esri.apps.mvvmcomponents.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holds a row inflated through data binding, and the binding of that row.
 */
class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws when itemView was not inflated or bound through data binding, because getBinding then
     * returns null.
     */
    val binding: ViewDataBinding = DataBindingUtil.getBinding<ViewDataBinding>(itemView)!!
}
