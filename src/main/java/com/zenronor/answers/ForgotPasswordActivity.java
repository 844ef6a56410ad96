/*
 * Runs a password-recovery screen with one text field. The field is trimmed and rejected with a
 * toast if empty; otherwise, when the device is online, `webRequest` shows a busy dialog and posts
 * the value through `ApiHandler.doforgetpass`. A successful reply's JSON `message` is shown as a
 * toast. The toolbar up arrow, the back link and the back key all close the screen with the same
 * slide-back animation.
 */
package com.zenronor.answers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.ToastHelper;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgotPasswordActivity extends AppCompatActivity{
    private Context mContext;
    private EditText edit_email;
    private TextView btn_RECOVER;
    /**
     * Replaced with a new dialog on every request; both network callbacks dismiss whichever
     * instance the field holds when they run.
     */
    private BusyDialog mBusyDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mContext =this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_other));
        // `getSupportActionBar()` only returns the toolbar after `setSupportActionBar` above, so
        // these calls must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must run after `setContentView`, because `findViewById` needs the inflated layout.
        initUI();
    }
    public void initUI()
    {
        edit_email=findViewById(R.id.edit_email);
        btn_RECOVER=findViewById(R.id.btn_RECOVER);
        btn_RECOVER.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                validation();
            }
        });
        findViewById(R.id.backLogin).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                // Called right after `finish()` so the slide-back animation replaces the default
                // exit transition.
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // `android.R.id.home` is the up arrow enabled in `onCreate`; other items just fall through
        // to the superclass.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(item);
    }
    public void validation()
    {
        // Trimming first means input of only spaces counts as empty and never reaches the network.
        if(edit_email.getText().toString().trim().equalsIgnoreCase(""))
        {
            ToastHelper.showToast(mContext,"Please enter your username.");
            return;
        }
        webRequest(edit_email.getText().toString().trim());


    }
    public void webRequest(String email)
    {
        // When offline, no dialog is created and only the alert is shown.
        if (NetInfo.isOnline(mContext))
        {
            mBusyDialog = new BusyDialog(mContext, false, "");
            mBusyDialog.show();
            // A new Retrofit instance is built per request, and the call returns a raw
            // `ResponseBody`, so the JSON is parsed by hand below.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .baseUrl("https://backend.example/").
                            build();
            ApiHandler api = retrofit.create(ApiHandler.class);
            retrofit2.Call<ResponseBody> call = api.doforgetpass(email);
            call.enqueue(new retrofit2.Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    // Dismissed before any check, so the dialog closes whatever the status code.
                    mBusyDialog.dismiss();
                    // A non-2xx status only closes the dialog; nothing else is shown.
                    if (response.isSuccessful())
                    {
                        // The body is read into a string; a reply such as {"message":"Mail sent"}
                        // shows "Mail sent" as a toast.
                        String responseMessage= Helper.fromStream(response.body().byteStream()).toString();
                        try {
                            JSONObject json1 = new JSONObject(responseMessage);
                            String responseText=json1.getString("message");
                            ToastHelper.showToast(mContext,responseText);

                        }catch (Exception e)
                        {

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    mBusyDialog.dismiss();
                    // A transport failure shows the same alert as the offline branch.
                    AlertMessage.showMessage(mContext,"Network Error","Please check your network connection, and try again.");
                }
            });
        }
        else
        {
            AlertMessage.showMessage(mContext,"Network Error","Please check your network connection, and try again.");

        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Plays the same slide-back animation as the other two ways of leaving this screen.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
