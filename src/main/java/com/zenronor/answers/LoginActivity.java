/*
 * Runs the login screen, which checks two fields and posts them through `ApiHandler.doLogin`. On
 * any reply, every `Set-Cookie` value is saved as a string set in private preferences;
 * `SettingsActivity` later sends these with its requests. The JSON body, or the error body for
 * non-2xx statuses, is then read. A `Success` of "1" stores the user id, name and password through
 * `PersistentUser`, marks the user logged in and opens `HomeActivity` as a fresh task. A `Success`
 * of "0" shows the server's message. If `PersistentUser` already reports a login at startup, the
 * stored credentials are sent again automatically.
 */
package com.zenronor.answers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.PersistentUser;
import com.zenronor.answers.utils.ToastHelper;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity
{
    private EditText edt_userName,edt_password;
    private Context mContext;
    private BusyDialog mBusyDialog;
    private TextView tv_login,tv_forgot_password;
    /**
     * Only used to launch the forgot-password screen; the success path builds its own local
     * `Intent`.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext=this;
        initUI();

    }

    public void initUI()
    {
        tv_forgot_password=findViewById(R.id.tv_forgot_password);
        tv_forgot_password.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                intent=new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                startActivity(intent);
                // Slides in from the right, the reverse of the animation `ForgotPasswordActivity`
                // plays when it closes.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });
        edt_userName=findViewById(R.id.edt_userName);
        edt_password=findViewById(R.id.edt_password);
        tv_login=findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                validation();

            }
        });
        // Runs after the listeners are attached; it logs in with the stored credentials while the
        // input fields stay empty.
        if(PersistentUser.isLogged(mContext))
        {
            webRequestLogin(PersistentUser.getUserName(mContext),PersistentUser.getPassword(mContext));
        }
    }

    public void validation()
    {
        // The username is checked first, so with both fields empty only the username toast
        // appears.
        if(edt_userName.getText().toString().trim().equalsIgnoreCase(""))
        {
            ToastHelper.showToast(mContext,"Please enter your username.");
            return;
        }
        else if(edt_password.getText().toString().trim().equalsIgnoreCase(""))
        {
            ToastHelper.showToast(mContext,"Please enter your password.");
            return;
        }

        webRequestLogin(edt_userName.getText().toString().trim(),edt_password.getText().toString().trim());


    }
    /**
     * The parameters are final because the anonymous callback reads them to store them after a
     * successful login.
     */
    public void webRequestLogin(final String userName, final String password)
    {
        if (NetInfo.isOnline(mContext))
        {
            mBusyDialog = new BusyDialog(mContext, false, "");
            mBusyDialog.show();
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .baseUrl("https://backend.example/").
                            build();
            ApiHandler api = retrofit.create(ApiHandler.class);
            Call<ResponseBody> call = api.doLogin(userName,password);
            call.enqueue(new retrofit2.Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    Headers header =response.headers();

                    mBusyDialog.dismiss();
                    // Store the session cookies for later authenticated requests
                    for (String name : header.names()){
                        if(name.equalsIgnoreCase("Set-Cookie")) {
                            SharedPreferences pref = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            Set<String> preferenceList = new HashSet<String>();
                            for(String temp : header.values(name)) {
                                preferenceList.add(temp);
                            }
                            editor.putStringSet("cookie", preferenceList);
                            // `commit()` writes synchronously, so the cookies are on disk before
                            // the home screen can start requests that read them.
                            editor.commit();
                        }
                    }
                    // An error status carries its text in the error body
                    String responseMessage= Helper.fromStream((response.isSuccessful() ? response.body() : response.errorBody()).byteStream()).toString();
                    try {
                        JSONObject json1 = new JSONObject(responseMessage);
                        // A reply without a `Success` key does nothing beyond closing the dialog.
                        if(json1.has("Success"))
                        {
                            String responseText=json1.getString("Success");
                            if(responseText.equalsIgnoreCase("1"))
                            {
                                // If `userID` is missing, `getString` throws before anything is
                                // stored, and the catch below shows the generic failure toast.
                                String userID=json1.getString("userID");
                                PersistentUser.setUserID(mContext,userID);
                                PersistentUser.setUserName(mContext,userName);
                                PersistentUser.setPassword(mContext,password);
                                // Everything is stored before `HomeActivity` starts, so the next
                                // launch takes the automatic login path above.
                                PersistentUser.setLogin(mContext);
                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                // Closing all the Activities from stack
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }else if(responseText.equalsIgnoreCase("0"))
                            {
                                // A "0" reply without `message` shows nothing; any other `Success`
                                // value is ignored.
                                if(json1.has("message"))
                                {
                                    String responseMessage1=json1.getString("message");
                                    Toast.makeText(LoginActivity.this,responseMessage1, Toast.LENGTH_LONG).show();
                                }

                            }

                        }
                    }catch (Exception e)
                    {
                        // Reached when the body is not valid JSON or a required key is absent.
                        ToastHelper.showToast(mContext,"Login failed, please try again.");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    // A transport failure only closes the dialog; no message is shown.
                    mBusyDialog.dismiss();
                }
            });
        }
        else
        {
            // Also reached by the automatic login at startup when the device is offline.
            AlertMessage.showMessage(mContext,"Network Error","Please check your network connection, and try again.");

        }
    }


}
