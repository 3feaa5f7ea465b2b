package com.dorsanor.common.banner;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsanor.btfirewall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** The nearby-devices banner with the attributes the main screen's layout gives it. */
    @Test
    public void buttonsCallTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bv_primaryIcon, "@drawable/banner_nearby_icon")
                .addAttribute(R.attr.bv_title, "@string/banner_nearby_title")
                .addAttribute(R.attr.bv_message, "@string/banner_nearby_message")
                .addAttribute(R.attr.bv_positiveButtonText, "@string/banner_allow")
                .addAttribute(R.attr.bv_negativeButtonText, "@string/banner_not_now")
                .build();
        BannerView banner = new BannerView(activity, attrs);
        activity.setContentView(banner);

        List<String> calls = new ArrayList<>();
        banner.setListener(new BannerView.BannerListener() {
            @Override
            public void onPositive() {
                calls.add("positive");
            }

            @Override
            public void onNegative() {
                calls.add("negative");
            }
        });

        assertEquals("Allow nearby devices", ((TextView) banner.findViewById(R.id.banner_title)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.banner_primary_icon).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.banner_secondary_icon).getVisibility());

        banner.findViewById(R.id.banner_positive_button).performClick();
        banner.findViewById(R.id.banner_negative_button).performClick();
        assertEquals(List.of("positive", "negative"), calls);
    }
}
