/*
 * Shows a dialog with a code field, prefilled with the code passed to newInstance, and hands a
 * six-character entry to the hosting context through PinCodeDialogListener. onCreate reads the
 * code from the arguments bundle, and onStart copies it into the field once the views are bound.
 * onAttach captures the host, so the host must implement the listener or attach fails. The confirm
 * button checks the length before calling back and closing, and the cancel button only closes.
 */
package com.telnonix.android.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseDialogFragment;
import com.telnonix.android.data.remote.ApiFactory;
import com.telnonix.android.di.component.AppComponent;

import javax.inject.Inject;

public class PinCodeDialogFragment extends BaseDialogFragment {

    private static final String ARG_VERIFY_CODE = "verfiy_code";

    @BindView(R.id.cancel_btn)
    ImageButton cancelBtn;
    @BindView(R.id.code_txt)
    EditText codeTxt;

    private String verifyCode;
    PinCodeDialogListener pinCodeDialogListener;

    @Inject
    ApiFactory apiFactory;

    @OnClick(R.id.cancel_btn)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the dialog puts the passed-in code back into
        // the field and discards what was typed.
        codeTxt.setText(verifyCode);
    }

    @OnClick(R.id.signup)
    public void onsignup() {
        // Any six characters pass, so "123456" is accepted. "12345" or an empty field shows the
        // error and keeps the dialog open.
        if (!TextUtils.isEmpty(codeTxt.getText().toString()) && codeTxt.getText().toString().length() == 6) {
            if (pinCodeDialogListener != null) {
                pinCodeDialogListener.onPincodeEnter(codeTxt.getText().toString());
            }
            dismiss();
        } else {
            showError("Invalid code");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            verifyCode = getArguments().getString(ARG_VERIFY_CODE);
        }
    }

    public PinCodeDialogFragment() {
//        require empty constructor
    }

    /**
     * The code goes into the arguments bundle so it survives when the system recreates the
     * fragment through the no-argument constructor.
     */
    public static PinCodeDialogFragment newInstance(String verifyCode) {
        PinCodeDialogFragment fragment = new PinCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VERIFY_CODE, verifyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement the listener makes attach fail with a
            // ClassCastException that carries the context's description.
            pinCodeDialogListener = (PinCodeDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement EditNameDialogListener");
        }
    }

    @Override
    public void provideInjection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_pin_code;
    }

    public interface PinCodeDialogListener {
        void onPincodeEnter(String pinCode);
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        dismiss();
    }
}
