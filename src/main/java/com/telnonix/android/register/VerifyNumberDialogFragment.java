/*
 * Shows a confirmation dialog for a phone number. newInstance stores three forms of the number in
 * the arguments, onCreate reads them back, and onViewCreated displays the formatted international
 * form. The edit button only closes the dialog. The OK button closes it and passes all three
 * strings, unchanged, to the hosting context through DialogListener. onAttach captures the host,
 * which must implement that interface.
 */
package com.telnonix.android.register;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseDialogFragment;
import com.telnonix.android.di.component.AppComponent;

public class VerifyNumberDialogFragment extends BaseDialogFragment {

    private static final String ARG_NUM = "phone_num";
    private static final String ARG_INT = "phone_num_int";
    private static final String ARG_NOT_FORMAT_INT = "phone_num_not_format";
    @BindView(R.id.phone_num)
    TextView txtPhoneNum;
    @BindView(R.id.edit_num)
    Button editNum;
    @BindView(R.id.ok_num)
    Button okNum;
    /**
     * Set in onAttach from the host context, and used only by the OK button.
     */
    private DialogListener listener;
    private String phoneNum;
    private String internationNum;
    /**
     * Each of the three strings stays null when the fragment has no arguments or its key was never
     * put.
     */
    private String internationNumWithoutFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNum = getArguments().getString(ARG_NUM);
            internationNum = getArguments().getString(ARG_INT);
            internationNumWithoutFormat = getArguments().getString(ARG_NOT_FORMAT_INT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (DialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement EditNameDialogListener");
        }
    }

    /**
     * The empty body means this dialog requests no injected members.
     */
    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    public VerifyNumberDialogFragment() {
//        require empty constructor
    }

    public static VerifyNumberDialogFragment newInstance(String phoneNumber, String internationalNum, String internationalNumWithoutFormat) {
        VerifyNumberDialogFragment fragment = new VerifyNumberDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NUM, phoneNumber);
        args.putString(ARG_INT, internationalNum);
        args.putString(ARG_NOT_FORMAT_INT, internationalNumWithoutFormat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the formatted international string is displayed. The national and unformatted forms
        // are carried through to the listener.
        txtPhoneNum.setText(internationNum);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_verify_number;
    }

    @OnClick({R.id.edit_num, R.id.ok_num})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.edit_num:
                dismiss();
                break;

            case R.id.ok_num:
                dismiss();
                // The callback runs after dismiss has been requested and receives the three
                // strings exactly as they came from the arguments.
                listener.onDone(phoneNum, internationNum, internationNumWithoutFormat);
                break;
        }
    }

    public interface DialogListener {
        void onDone(String phoneNum, String internationalNum, String internationalNumWithoutFormat);
    }
}
