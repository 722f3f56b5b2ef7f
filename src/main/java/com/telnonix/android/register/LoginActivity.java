/*
 * Registers a phone number with the backend and signs the user in. Tapping next validates the
 * number for the picked country, shows a confirm dialog, then asks the server to verify the
 * unformatted international number. On success a PIN dialog opens, and the entered PIN is checked
 * together with an FCM token. Once contacts permission is granted, the user is written to
 * Firebase, registered contacts are synced locally, and MainActivity opens. numberWithoutFormat
 * carries the number from the first request to the PIN step, so verifyNumber must succeed before
 * onPincodeEnter can pass a non-null number on.
 */
package com.telnonix.android.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;
import com.telnonix.android.MainActivity;
import com.telnonix.android.R;
import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.data.remote.ApiFactory;
import com.telnonix.android.data.remote.Body;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.helpers.UserHelper;
import com.telnonix.android.rxfirebase.RxFirebaseDatabase;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.utils.RxUtil;
import com.telnonix.android.utils.Utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Both dialogs report back through these listener interfaces: onDone for the number confirmation
 * and onPincodeEnter for the PIN.
 */
public class LoginActivity extends BaseActivity implements
        VerifyNumberDialogFragment.DialogListener, PinCodeDialogFragment.PinCodeDialogListener {

    private final static String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.next)
    Button next;

    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    @BindView(R.id.edit_phone_num)
    EditText editPhoneNum;
    @Inject
    ApiFactory apiFactory;
    /**
     * Region code passed to Utils.isValidPhoneNumber; stays "US" until the picker listener in
     * onCreate replaces it.
     */
    String selectedConuntryCode = "US";
    Unbinder unbinder;
    String verifyCode;
    /**
     * Stays null until verifyNumber gets a true status, after which onPincodeEnter hands it to
     * insertToFirebase.
     */
    String numberWithoutFormat; // to compare with the number in contacts.

    @Override
    public void provideInjection(AppComponent appComponent) {
        // Fills the @Inject field apiFactory from the app component.
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must come before the listener setup because ccp is only assigned here; the
        // Unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        // Stores the picker's name code, such as "US", so later validation uses the newly chosen
        // country.
        ccp.setOnCountryChangeListener(() -> selectedConuntryCode = ccp.getSelectedCountryNameCode()
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.next)
    public void onClick() {
        validateNumber();
    }

    /**
     * Passes all three forms of the number into the dialog, which returns them unchanged through
     * onDone.
     */
    public void showVerifyNumberDialog(String phoneNumber, String internationNum, String internationNumWithoutFormat) {
        FragmentManager fm = getSupportFragmentManager();
        VerifyNumberDialogFragment editNameDialogFragment = VerifyNumberDialogFragment.newInstance(phoneNumber, internationNum, internationNumWithoutFormat);
        editNameDialogFragment.show(fm, "verify_num");
    }

    public void showPinCodeDialog(String code) {
        FragmentManager fm = getSupportFragmentManager();
        PinCodeDialogFragment editNameDialogFragment = PinCodeDialogFragment.newInstance(code);
        editNameDialogFragment.show(fm, "verify_num");
    }

    @SuppressLint("CheckResult")
    @Override
    public void onDone(String phoneNumber, String internationNum, String internationNumWithoutFormat) {
        // Only the unformatted international number is sent on; the other two arguments are
        // ignored here.
        verifyNumber(internationNumWithoutFormat);
    }

    public void verifyNumber(String num) {
        showProgress("Loading");
        // The request is added to compositeDisposable, and RxUtil.applySingleSchedulers sets its
        // threading before the result reaches the UI callbacks.
        compositeDisposable.add(apiFactory.verifyNumber(num).compose(RxUtil.applySingleSchedulers())
                .subscribe(result -> {
                    if (result.status) {
                        // Stored before the PIN dialog opens so the later PIN callback can read
                        // it.
                        numberWithoutFormat = num; // save the number to compare with contacts list.
                        hideProgress();
                        // Opens the PIN dialog with an empty code, so the user types the PIN
                        // themselves.
                        showPinCodeDialog("");
                    } else {
                        showError(result.message);
                    }
                }, throwable -> showError(throwable.getMessage()))
        );
    }

    /**
     * from rest call we do have the userId and token; writes the user to firebase, syncs the
     * registered contacts and stores the user locally.
     */
    @SuppressLint("CheckResult")
    public void insertToFirebase(Body userItem, String internationNumWithoutFormat) {
        // The server-issued userId is the key of the users/<userID> node that is read, updated and
        // read again below.
        String userID = userItem.userId;
        RUser user = new RUser();
        user.setUser_id(userID);
        user.setPhone_number(internationNumWithoutFormat);
        // The number doubles as a default name; it is cleared below if the existing record already
        // has a name, so updateChildren leaves that field alone.
        user.setName(internationNumWithoutFormat);

        // Steps run in order: read the node once, update it, zip contacts with all Firebase users
        // to save matches, reread the node, then store it with the REST token.
        compositeDisposable.add(RxFirebaseDatabase.observeSingleValueEvent(fireDatabase.child("users").child(userID))
                .flatMapCompletable(data -> {
                    // user is already in firebase so just update info from server.
                    if (data != null && data.hasChild("name")) {
                        // don't update if user already has name property. not to override by number.
                        user.setName(null);
                    }
                    //updata info
                    return RxFirebaseDatabase.updateChildren(fireDatabase.child("users").child(userID), user.toMap())
                            .observeOn(Schedulers.computation())
                            // find the registered contacts and update to room;
                            .andThen(Single.zip(UserHelper.getContactList(context), UserHelper.getUserFromFirebase(fireDatabase),
                                    (contacts, dataSnapshot) -> UserHelper.findRegisterUsers(contacts, dataSnapshot, internationNumWithoutFormat))
                                    .flatMapCompletable(list -> RUser.updateOrInsertContacts(list))
                            )
                            // update the user(this) to database
                            .andThen(RxFirebaseDatabase.observeSingleValueEvent(fireDatabase.child("users").child(userID)))
                            .doAfterSuccess(dataSnapshot -> {
                                // The reread snapshot reflects the update just made; the auth
                                // token is not kept in Firebase, so it is copied in from the REST
                                // response body.
                                RUser muser = dataSnapshot.getValue(RUser.class);
                                muser.setAuth_token(userItem.token);
                                setUser(muser);
                            })
                            .toCompletable();
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Runs on the main thread after the whole chain completes.
                    hideProgress();
                    Intent intent = new Intent(this, MainActivity.class);
                    // Extra read by MainActivity to open the profile first.
                    intent.putExtra("SHOW_PROFILE", true);
                    context.startActivity(intent);
                    // Finishing removes the login screen, so Back does not return to it.
                    context.finish();
                }, throwable -> {
                    showError(throwable.getMessage());
                }));
    }

    public void validateNumber() {
        String phonenum = editPhoneNum.getText().toString();
        // An empty field is flagged inline and never reaches the library check.
        if (TextUtils.isEmpty(phonenum)) {
            editPhoneNum.setError("number is empty");
        } else {
            // The callback supplies validity, an error text, the international format and the
            // digits without formatting.
            Utils.isValidPhoneNumber(phonenum, selectedConuntryCode, (isValidNum, error, internationalFormat, numberWithOutFormat) -> {
                if (isValidNum) {
                    showVerifyNumberDialog(phonenum, internationalFormat, numberWithOutFormat);
                } else {
                    showError(error);
                }
            });
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onPincodeEnter(String code) {
        showProgress("Syncing contacts");

        // Uses the saved FCM token and falls back to asking FirebaseInstanceId when the preference
        // is empty.
        String fcmToken = getPref().getString(AppPref.Key.FCM_TOKEN);
        if (TextUtils.isEmpty(fcmToken)) {
            fcmToken = FirebaseInstanceId.getInstance().getToken();
        }

        // The server checks the PIN and receives the device token in the same call.
        compositeDisposable.add(apiFactory.verifyCode(code, fcmToken).compose(RxUtil.applySingleSchedulers())
                .subscribe(response -> {
                    if (response.status) {
                        // A true status with an empty userId still counts as failure, because
                        // insertToFirebase needs the id as its key.
                        if (!TextUtils.isEmpty(response.body.userId)) {
                            // Contacts permission is needed before insertToFirebase, since that
                            // method reads the contact list to find registered users.
                            checkAndRequestContactPermission(isGranted -> {
                                if (isGranted) {
                                    insertToFirebase(response.body, numberWithoutFormat);
                                } else {
                                    showError("Permission Denied");
                                }
                            });
                        } else {
                            showError("User id not found");
                        }
                    } else {
                        showError(response.message);
                    }
                }, throwable -> showError(throwable.getMessage())));
    }
}
