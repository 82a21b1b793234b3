package com.solsatro.adapter;

/**
 * 软件图片列表的适配器；ProductFragment1只声明了它的字段，图片由固定的ImageView显示
 */
public class ImageListAdapter {
}
