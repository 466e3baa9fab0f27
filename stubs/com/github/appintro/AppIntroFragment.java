/* Stand-in for the AppIntro library's slide fragment: shows a SliderPage as image, title and description. */
package com.github.appintro;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.appintro.model.SliderPage;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence("title", page.getTitle());
        args.putCharSequence("description", page.getDescription());
        args.putInt("image", page.getImageDrawable());
        args.putInt("background", page.getBackgroundDrawable());
        args.putInt("titleColor", page.getTitleColor());
        args.putInt("descriptionColor", page.getDescriptionColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (args.getInt("background") != 0) {
            layout.setBackgroundResource(args.getInt("background"));
        }
        ImageView image = new ImageView(context);
        if (args.getInt("image") != 0) {
            image.setImageResource(args.getInt("image"));
        }
        layout.addView(image);
        layout.addView(text(context, args.getCharSequence("title"), args.getInt("titleColor"), 24));
        layout.addView(text(context, args.getCharSequence("description"), args.getInt("descriptionColor"), 16));
        return layout;
    }

    private static TextView text(Context context, CharSequence value, int color, float sizeSp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        if (color != 0) {    // 0 means no colour was set
            view.setTextColor(color);
        }
        return view;
    }
}
