/*
 * Shows one product's specification fields and which of six support services it includes, all from
 * the SoftwareIndexBean in the fragment arguments under "softwarebean". The text views are filled
 * straight from the bean's getters. A loop over the bean's service list then swaps an "off" icon
 * for an "on" icon for each recognised service.
 */
package com.solsatro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatro.R;
import com.solsatro.bean.SoftwareIndexBean;

public class ProductFragment2 extends Fragment {
    private TextView software_headline;
    private TextView software_version;
    private TextView software_filesize;
    private TextView software_construction;
    private TextView software_language;
    private TextView software_database;
    private TextView software_platform;
    /**
     * Each on/off pair shares an index: 1 environment setup, 2 debugging assistance, 3 bug fixing,
     * 4 free upgrades, 5 secondary development, 6 runtime platform service. These match the labels
     * compared in the loop below.
     */
    private ImageView software_serviceon1,software_serviceon2,software_serviceon3,software_serviceon4,software_serviceon5,software_serviceon6;
    private ImageView software_serviceoff1,software_serviceoff2,software_serviceoff3,software_serviceoff4,software_serviceoff5,software_serviceoff6;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.product_two, null);
        software_headline = (TextView) view.findViewById(R.id.software_headline);
        software_version = (TextView) view.findViewById(R.id.software_version);
        software_filesize = (TextView) view.findViewById(R.id.software_filesize);
        software_construction = (TextView) view.findViewById(R.id.software_construction);
        software_language = (TextView)view.findViewById(R.id.software_language);
        software_database = (TextView) view.findViewById(R.id.software_database);
        software_platform = (TextView) view.findViewById(R.id.software_platform);
        software_serviceoff1 = (ImageView) view.findViewById(R.id.software_serviceoff1);
        software_serviceoff2 = (ImageView) view.findViewById(R.id.software_serviceoff2);
        software_serviceoff3 = (ImageView) view.findViewById(R.id.software_serviceoff3);
        software_serviceoff4 = (ImageView) view.findViewById(R.id.software_serviceoff4);
        software_serviceoff5 = (ImageView) view.findViewById(R.id.software_serviceoff5);
        software_serviceoff6 = (ImageView) view.findViewById(R.id.software_serviceoff6);
        software_serviceon1 = (ImageView) view.findViewById(R.id.software_serviceon1);
        software_serviceon2 = (ImageView) view.findViewById(R.id.software_serviceon2);
        software_serviceon3 = (ImageView) view.findViewById(R.id.software_serviceon3);
        software_serviceon4 = (ImageView) view.findViewById(R.id.software_serviceon4);
        software_serviceon5 = (ImageView) view.findViewById(R.id.software_serviceon5);
        software_serviceon6 = (ImageView) view.findViewById(R.id.software_serviceon6);
        // Read after all the view lookups. The arguments must carry this key, or the getters below
        // fail on null.
        SoftwareIndexBean softwarebean = (SoftwareIndexBean) getArguments().getSerializable("softwarebean");
        software_headline.setText(softwarebean.getSoftwaretitle());
        // Pairings follow the getter, not the view name: software_version receives the product
        // name, software_construction the platform and software_platform the run setting.
        software_version.setText(softwarebean.getProductname());
        // The size gets a fixed unit suffix; a size of 12 displays as "12MB".
        software_filesize.setText(softwarebean.getSoftsize()+"MB");
        software_construction.setText(softwarebean.getPlatform());
        software_language.setText(softwarebean.getLanguage());
        software_database.setText(softwarebean.getSoftdatebase());
        software_platform.setText(softwarebean.getSoftrunsetting());
        // getServicelist must not return null, and it is called again on each pass. Entries are
        // compared by exact string equality, so a label with different spacing or case matches
        // nothing.
        for (int i = 0; i < softwarebean.getServicelist().length; i++) {
            // Only the six known labels change icons. Unknown entries are ignored, and a repeated
            // entry just sets the same pair again. Services not in the list keep whatever icon
            // visibility the layout gives them.
            if(softwarebean.getServicelist()[i].equals("环境搭建服务")){
               software_serviceon1.setVisibility(View.VISIBLE);
                software_serviceoff1.setVisibility(View.GONE);
            }else if(softwarebean.getServicelist()[i].equals("协助调试服务")){
                software_serviceon2.setVisibility(View.VISIBLE);
                software_serviceoff2.setVisibility(View.GONE);
            }else if(softwarebean.getServicelist()[i].equals("BUG修改服务")){
                software_serviceon3.setVisibility(View.VISIBLE);
                software_serviceoff3.setVisibility(View.GONE);
            }else if(softwarebean.getServicelist()[i].equals("免费升级服务")){
                software_serviceon4.setVisibility(View.VISIBLE);
                software_serviceoff4.setVisibility(View.GONE);
            }else if(softwarebean.getServicelist()[i].equals("二次开发服务")){
                software_serviceon5.setVisibility(View.VISIBLE);
                software_serviceoff5.setVisibility(View.GONE);
            }else if(softwarebean.getServicelist()[i].equals("运行平台服务")){
                software_serviceon6.setVisibility(View.VISIBLE);
                software_serviceoff6.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
