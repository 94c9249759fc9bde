package com.fenritec.common.base.adapter

/**
 * 与BaseAdapter相同
 */
typealias BaseAdapter2<T, VH> = BaseAdapter<T, VH>
