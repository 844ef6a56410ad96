/*
 * Runs a change-password screen hosted inside `BaseActivity`, which supplies `frameLayout`,
 * `mContext` and `mBusyDialog`. The three trimmed fields are checked in order: current password
 * present and equal to the one stored by `PersistentUser`, new password present, confirmation
 * present and identical. If all pass, the new password is posted through `ApiHandler.doaccounts`
 * on an OkHttp client. Its interceptor attaches the cookies `LoginActivity` saved, so the request
 * carries the logged-in session. A `Success` of "1" updates the stored password and clears the
 * fields, and the server's `message` is toasted in every parsed case.
 */
package com.zenronor.answers;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.PersistentUser;
import com.zenronor.answers.utils.ToastHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettingsActivity extends BaseActivity
{

	private TextView btn_RECOVER;
	private EditText edit_currentpassword, edit_newpassword, edit_confirmpassword;
	/**
	 * These three hold the last trimmed input and are overwritten on every `validation()` call.
	 */
	private String newpassword = "";
	private String currentpassword = "";
	private String confirmpassword = "";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Attaches this screen's layout inside `BaseActivity`'s `frameLayout` instead of replacing
		// the whole content view.
		getLayoutInflater().inflate(R.layout.activity_settings, frameLayout);
		mContext = this;
		checkUncheck(3);
		initUi();

	}

	private void initUi()
	{
		btn_RECOVER = findViewById(R.id.btn_RECOVER);
		edit_currentpassword = findViewById(R.id.edit_currentpassword);
		edit_newpassword = findViewById(R.id.edit_newpassword);
		edit_confirmpassword = findViewById(R.id.edit_confirmpassword);
		btn_RECOVER.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				validation();
			}
		});


	}

	public void validation()
	{
		newpassword = edit_newpassword.getText().toString().trim();
		currentpassword = edit_currentpassword.getText().toString().trim();

		confirmpassword = edit_confirmpassword.getText().toString().trim();
		// Checks stop at the first failure. For example, current password correct, new "abc" and
		// confirm "abd" produces the mismatch toast and sends no request.
		if (currentpassword.equalsIgnoreCase(""))
		{
			ToastHelper.showToast(mContext, "Please enter current password");
			return;
		}
		// The current password is only compared against the value stored at login; it is never
		// sent to the server.
		if (!currentpassword.equalsIgnoreCase(PersistentUser.getPassword(mContext)))
		{
			ToastHelper.showToast(mContext, "Please enter correct current password");
			return;
		}

		if (newpassword.equalsIgnoreCase(""))
		{
			ToastHelper.showToast(mContext, "Please enter new password");
			return;
		}
		if (confirmpassword.equalsIgnoreCase(""))
		{
			ToastHelper.showToast(mContext, "Please enter confirm password");
			return;
		}
		// Uses exact `equals`, so the two new entries must match character for character.
		if (!confirmpassword.equals(newpassword))
		{

			ToastHelper.showToast(mContext, "New password & confirm passowrd does not match");
			return;
		}

		webRequest(newpassword);
	}

	/**
	 * Final so the callback can store the new password once the server confirms it.
	 */
	public void webRequest(final String newpassword)
	{
		if (NetInfo.isOnline(mContext))
		{
			mBusyDialog = new BusyDialog(mContext, false, "");
			mBusyDialog.show();

			// Sends the cookies stored at login with every request
			OkHttpClient client = new OkHttpClient.Builder()
					.addInterceptor(new Interceptor()
					{
						@Override
						public Response intercept(Chain chain) throws IOException
						{

							Request request = chain.request();
							Request.Builder requestBuilder = request.newBuilder();

							// Read on every request, so the cookies from the most recent login are
							// used. The set is empty when none were saved.
							Set<String> preferenceList = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE).getStringSet("cookie", new HashSet<String>());
							String preparedcookieList="";
							for(String temp: preferenceList )
							{
								// Values are joined with "; ": a set holding "a=1" and "b=2"
								// yields "a=1; b=2", in `HashSet` iteration order.
								if(TextUtils.isEmpty(preparedcookieList))
									preparedcookieList+=temp;
								else
								{
									preparedcookieList+="; "+temp;
								}
							}
							// With no stored cookies, an empty cookie header is still added.
							requestBuilder.addHeader("cookie", preparedcookieList);
							requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
							Request newRequest = requestBuilder.build();
							return chain.proceed(newRequest);
						}
					})
					.followSslRedirects(true)
					.build();

			Retrofit retrofit = new Retrofit.Builder()
					.addConverterFactory(GsonConverterFactory.create(new Gson()))
					.baseUrl("https://backend.example/")
					.client(client)
					.build();
			ApiHandler api = retrofit.create(ApiHandler.class);
			Call<ResponseBody> call = api.doaccounts(newpassword);
			call.enqueue(new retrofit2.Callback<ResponseBody>()
			{
				@Override
				public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
				{
					mBusyDialog.dismiss();
					// A non-2xx status only closes the dialog.
					if (response.isSuccessful())
					{
						String responseMessage = Helper.fromStream(response.body().byteStream()).toString();
						try
						{
							JSONObject json1 = new JSONObject(responseMessage);
							String responseText = json1.getString("Success");
							// Only a "1" updates the stored password, so the next current-password
							// check expects the new one.
							if (responseText.equalsIgnoreCase("1"))
							{
								PersistentUser.setPassword(mContext, newpassword);
								edit_currentpassword.setText("");
								edit_newpassword.setText("");
								edit_confirmpassword.setText("");
							}
							// Shown after any clearing, whatever the `Success` value.
							String responseText1 = json1.getString("message");
							ToastHelper.showToast(mContext, responseText1);
						}
						catch (Exception e)
						{
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t)
				{
					mBusyDialog.dismiss();
					// A transport failure is only logged; the user sees the dialog close with no
					// message.
					Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
				}
			});
		}
		else
		{
			// The offline branch shows an alert without creating a dialog or building a client.
			AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");

		}
	}


}
