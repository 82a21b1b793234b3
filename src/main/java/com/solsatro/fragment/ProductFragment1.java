/*
 * Shows one product's screenshots and its HTML description, both taken from the SoftwareIndexBean
 * passed in the fragment arguments under "softwarebean". Up to eight image views are filled
 * through ImageLoaderUtil from the bean's image URL array. A WebView renders the description
 * string.
 */
package com.solsatro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solsatro.R;
import com.solsatro.adapter.ImageListAdapter;
import com.solsatro.bean.SoftwareIndexBean;
import com.solsatro.utils.ImageLoaderUtil;

public class ProductFragment1 extends Fragment {
    private ImageView soft_image_1;
    private ImageView soft_image_2;
    private ImageView soft_image_3;
    private ImageView soft_image_4;
    private ImageView soft_image_5;
    private ImageView soft_image_6;
    private ImageView soft_image_7;
    private ImageView soft_image_8;
    private ListView mListView;
    ImageListAdapter adapter;
    private WebView webView;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.product_one, null);
        // The arguments must hold a bean under this key; otherwise the bean is null and the
        // getters below fail.
        SoftwareIndexBean softwarebean = (SoftwareIndexBean) getArguments().getSerializable("softwarebean");
        soft_image_1 = (ImageView) view.findViewById(R.id.soft_image_1);
        soft_image_2 = (ImageView) view.findViewById(R.id.soft_image_2);
        soft_image_3 = (ImageView) view.findViewById(R.id.soft_image_3);
        soft_image_4 = (ImageView) view.findViewById(R.id.soft_image_4);
        soft_image_5 = (ImageView) view.findViewById(R.id.soft_image_5);
        soft_image_6 = (ImageView) view.findViewById(R.id.soft_image_6);
        soft_image_7 = (ImageView) view.findViewById(R.id.soft_image_7);
        soft_image_8 = (ImageView) view.findViewById(R.id.soft_image_8);
        String [] soft_images = softwarebean.getImages();
        // The first four slots are filled without a check, so the image array needs at least four
        // entries or an ArrayIndexOutOfBoundsException is thrown.
        ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[0],soft_image_1);
       ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[1],soft_image_2);
        ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[2],soft_image_3);
        ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[3],soft_image_4);
        // Slots five to eight are shown only when their index exists. With six images, slots five
        // and six become visible, while seven and eight keep their layout visibility. Entries past
        // the eighth are never shown.
        if (soft_images.length>4){
            soft_image_5.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[4],soft_image_5);
        }
        if (soft_images.length>5){
            soft_image_6.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[5],soft_image_6);
        }
        if (soft_images.length>6){
            soft_image_7.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[6],soft_image_7);
        }
        if (soft_images.length>7){
            soft_image_8.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayNetworkImage(getActivity(),soft_images[7],soft_image_8);
        }
        webView = (WebView) view.findViewById(R.id.softdescription);
        String content = softwarebean.getSoftdescription();
        // With a null base URL the page loads as about:blank, so relative links in the description
        // do not resolve against any server. The string is treated as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        return view;
    }

}
