/*
 * Shows one guide image. newInstance stores the drawable id and page index in the arguments, and
 * onViewCreated reads the id back and sets it on the layout's image view.
 */
package com.talvetor.palmHospital.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongjiyihu.R;

public class GuideFragment extends Fragment {

    public static GuideFragment newInstance(int imgId, int index) {
        GuideFragment instance = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("img", imgId);
        args.putInt("index", index);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent. The pager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_guide, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from newInstance, and the framework keeps them when it recreates the
        // fragment.
        int imageId = this.getArguments().getInt("img");
        ((ImageView) view.findViewById(R.id.imageView1)).setImageResource(imageId);
    }
}
