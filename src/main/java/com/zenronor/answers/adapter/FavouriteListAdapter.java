/*
 * Lists favourite recipes and lets the user plan one onto a date and meal slot. Tapping a row's
 * right icon stores that row's model in the app-wide MyAppplication.mFavouriteListModel and opens
 * a plan dialog. In the dialog, the date label's tag holds the chosen date as yyyy-MM-dd while its
 * text shows a long form. The date picker rewrites both. Tapping a meal button reads the tag and
 * the stored model, then posts them through Retrofit with the saved cookies attached.
 * showPlanDialog must run before openDatePicker or apiWebCall, because it assigns the
 * selected_text field both of them read.
 */
package com.zenronor.answers.adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronor.answers.R;
import com.zenronor.answers.application.MyAppplication;
import com.zenronor.answers.model.FavouriteListModel;
import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.ToastHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavouriteListAdapter extends BaseAdapter {
    Dialog dialog;
    private Context context;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * The constructor replaces this with the caller's Vector itself, so removeAll and addItem also
     * change the list the caller holds.
     */
    private Vector<FavouriteListModel> allFavourit = new Vector<FavouriteListModel>();
    private BusyDialog mBusyDialog;

    TextView selected_text;

    /**
     * mYear, mMonth and mDay are filled with today's date each time the picker opens and seed its
     * initial selection. The onDateSet parameters of the same names shadow them.
     */
    private int mYear;

    private int mMonth;

    private int mDay;


    public FavouriteListAdapter(Context context, Vector<FavouriteListModel> allFavourit) {
        this.context = context;
        this.allFavourit = allFavourit;
        this.mInflater = LayoutInflater.from(this.context);
    }

    /**
     * Empties the shared Vector and redraws, leaving zero rows until addItem is called.
     */
    public void removeAll() {
        allFavourit.removeAllElements();
        notifyDataSetChanged();
    }

    public void addItem(FavouriteListModel favourite) {
        allFavourit.add(favourite);
        notifyDataSetChanged();
    }

    public FavouriteListModel getFavourite(int index) {
        return allFavourit.get(index);
    }

    @Override
    public int getCount() {
        return allFavourit.size();
    }

    @Override
    public Object getItem(int position) {
        return allFavourit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches child views only for a new row. A recycled row reuses the ViewHolder
        // kept in its tag, so the findViewById lookups run once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_favourite, null);
            holder.menuTitle = convertView.findViewById(R.id.tv_title);
            holder.describtion = convertView.findViewById(R.id.tv_describtion);
            holder.imgRight = convertView.findViewById(R.id.imgRight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FavouriteListModel favourite = allFavourit.get(position);
        holder.menuTitle.setText(favourite.getRecTitle() + "");
        holder.describtion.setText(favourite.getRecDirections() + "");
        // The position is stored as a string tag and parsed back in onClick, so the click resolves
        // to whatever row this view was last bound to.
        holder.imgRight.setTag(position + "");
        holder.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rowPosition = Integer.parseInt(((String) v.getTag()));
                // apiWebCall reads this field later instead of taking the model as a parameter, so
                // it must be set before any meal button is tapped.
                MyAppplication.mFavouriteListModel = allFavourit.get(rowPosition);
                showPlanDialog();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView menuTitle;
        TextView describtion;
        ImageView imgRight;
    }

    /**
     * Opens the dialog that plans the chosen favourite for a picked date and meal.
     */
    public void showPlanDialog() {

        // The dialog fills the screen with a translucent theme and no title bar. Because it is not
        // cancelable, only the close icon or a meal button dismisses it.
        dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diloag_addrecip_fav);
        dialog.setCancelable(false);
        dialog.show();
        ImageView back = dialog.findViewById(R.id.close);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Kept in a field because openDatePicker, changeDateFormat and apiWebCall all use this
        // label after the method returns.
        selected_text = dialog.findViewById(R.id.selected_text);
        final LinearLayout view_details = dialog.findViewById(R.id.view_details);
        RelativeLayout rl_selected_text = dialog.findViewById(R.id.rl_selected_text);
        RelativeLayout Selectview_details = dialog.findViewById(R.id.Selectview_details);
        rl_selected_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        // The date defaults to today. The tag keeps the yyyy-MM-dd form that is sent to the
        // server, and changeDateFormat turns it into the readable text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        Date date = new Date();
        String today = simpleDateFormat.format(date);
        Log.w("today", "are" + today);
        selected_text.setTag(today);
        changeDateFormat(((String) selected_text.getTag()));

        Selectview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel holding the four meal buttons. The panel is forced visible at
                // the end of this method, so the first tap hides it.
                if (view_details.getVisibility() == View.VISIBLE) {
                    view_details.setVisibility(View.GONE);
                } else {
                    view_details.setVisibility(View.VISIBLE);
                }
            }
        });


        // meal type buttons: 1 breakfast, 2 lunch, 3 dinner, 4 snack
        TextView tv_BREAKFAST = dialog.findViewById(R.id.tv_BREAKFAST);
        TextView tv_LUNCH = dialog.findViewById(R.id.tv_LUNCH);
        TextView tv_DINNER = dialog.findViewById(R.id.tv_DINNER);
        TextView tv_SNACK = dialog.findViewById(R.id.tv_SNACK);

        tv_BREAKFAST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is queued before the dialog closes. The network callbacks only use
                // context and mBusyDialog, not this dialog.
                apiWebCall("1");
                dialog.dismiss();
            }
        });
        tv_LUNCH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiWebCall("2");
                dialog.dismiss();
            }
        });
        tv_DINNER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiWebCall("3");
                dialog.dismiss();
            }
        });
        tv_SNACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiWebCall("4");
                dialog.dismiss();
            }
        });
        view_details.setVisibility(View.VISIBLE);
    }

    /**
     * The meal type is sent both as mealType and as mealTypeValue, always with
     * add set to true.
     */
    public void apiWebCall(String mealtype) {
        // The tag holds today's date unless the picker set another one.
        String date = ((String) selected_text.getTag());

        FavouriteListModel favourite = MyAppplication.mFavouriteListModel;
        // The favourite's recipe ID goes in as the recipeIds argument.
        addRemove(date, mealtype, favourite.getRecTitle(), true, favourite.getRecID(), mealtype);

    }

    public void openDatePicker() {

        // The picker opens on today's date rather than on the date already chosen in the dialog.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int mYear, int mMonth,
                                  int mDay) {
                // DatePicker months are zero based, so index 2 becomes "03". Month and day are
                // padded to two digits: day 5 is stored as "05", and the tag is sent in that form.
                mMonth = mMonth + 1;
                String monthString = "" + mMonth;
                String dateString = "";
                if (mMonth < 10) {
                    monthString = "0" + monthString;
                }
                dateString = mYear + "-" + monthString + "-" + (mDay < 10 ? "0" + mDay : "" + mDay);
                selected_text.setTag("" + dateString);
                changeDateFormat((String) selected_text.getTag());


            }
        }, mYear, mMonth, mDay);


        DatePicker datePicker = mDatePickerDialog.getDatePicker();
        // Subtracting one second keeps today selectable while blocking every earlier day.
        datePicker.setMinDate(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS);
        mDatePickerDialog.show();
    }

    /**
     * Parses the yyyy-MM-dd tag and shows it as a full weekday name, a space and comma, an
     * abbreviated month, a two-digit day and the year. No locale is passed, so the names follow
     * the device default. If the input does not parse, the label keeps its previous text.
     */
    public void changeDateFormat(String date) {
        try {
            final Date dateout = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            final SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "EEEE ,MMM dd, yyyy");
            String finalDate = dateFormat.format(dateout);
            selected_text.setText(finalDate);
        } catch (Exception ex) {

        }
    }


    /**
     * When the device is offline, an alert is shown and no request is made. Otherwise a busy
     * dialog is shown and a new OkHttp client and Retrofit instance are built for this single
     * call.
     */
    public void addRemove(final String date, final String mealType, final String title, boolean add, String recipeIds, final String mealTypeValue) {

        if (!NetInfo.isOnline(context)) {
            AlertMessage.showMessage(context, "Network Error", "Please check your network connection, and try again.");
            return;
        }

        mBusyDialog = new BusyDialog(context, false, "");
        mBusyDialog.show();

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder =
                        original.newBuilder();

                // Joins every stored cookie into one header value with "; ". For example, stored
                // items a=1 and b=2 become "a=1; b=2", in the set's iteration order. An empty set
                // sends an empty cookie header.
                SharedPreferences pref = context.getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
                Set<String> set = pref.getStringSet("cookie", new HashSet<String>());
                String cook = "";
                for (String item : set) {
                    if (TextUtils.isEmpty(cook)) {
                        cook = item;
                    } else {
                        cook = cook + "; " + item;
                    }
                }
                requestBuilder.addHeader("cookie", cook);
                requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }

        }).followSslRedirects(true).build();

        // Gson is registered as a converter, but the call returns a raw ResponseBody, which
        // onResponse parses by hand.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl("https://recipes.example/").client(mOkHttpClient).build();


        ApiHandler api = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = api.getAddRemove(date, mealType, title, add, recipeIds, mealTypeValue);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // The busy dialog is dismissed on both the response and the failure paths, so it
                // never stays open after the call ends.
                mBusyDialog.dismiss();
                try {
                    // Only a successful HTTP status is read. Its body must be JSON with a
                    // "message" string, which is shown as a toast. Any other status, or a body
                    // that fails to parse, shows nothing.
                    if (response.isSuccessful()) {
                        String sb = Helper.fromStream(response.body().byteStream()).toString();
                        JSONObject jsonObject = new JSONObject(sb);
                        String message = jsonObject.getString("message");
                        ToastHelper.showToast(context, message);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the message is only logged. The user sees no toast.
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }


}
