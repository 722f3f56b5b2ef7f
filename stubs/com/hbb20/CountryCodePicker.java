/*
 * Stand-in for com.hbb20.CountryCodePicker (its served versions need androidx and clash with the
 * support library): a view showing the selected country; a tap lets the person pick one of the
 * regions libphonenumber supports. "US" until the person picks another.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {

    private String selectedCountryNameCode = "US";
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only TextView, so picker attributes that the real library reads, such
     * as a default country, are ignored and the picker always starts at US.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelected();
        setOnClickListener(view -> showChooser());
    }

    public String getSelectedCountryNameCode() {
        return selectedCountryNameCode;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    private void showChooser() {
        List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        Collections.sort(regions);
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(regions.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    selectedCountryNameCode = regions.get(which);
                    showSelected();
                    if (onCountryChangeListener != null) {
                        onCountryChangeListener.onCountrySelected();
                    }
                })
                .show();
    }

    private void showSelected() {
        setText(selectedCountryNameCode + " +"
                + PhoneNumberUtil.getInstance().getCountryCodeForRegion(selectedCountryNameCode));
    }

    private static String label(String region) {
        return new Locale("", region).getDisplayCountry() + " (" + region + ") +"
                + PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }
}
