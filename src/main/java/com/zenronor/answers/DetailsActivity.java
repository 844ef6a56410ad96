/*
 * Shows one recipe, loaded from the server by the id that the launching intent passes as
 * "recipeid". It lets the user rate the recipe, toggle it as a favourite, change the serving count
 * and share it by email. webRequestDetails fills the views and stores two values as view tags: the
 * recipe's base serving count on servings and the raw ingredients array on tv_ingdetails.
 * showIngredients later reads those tags to rescale amounts for any serving count. Each request
 * builds its own OkHttp client, whose interceptor attaches the cookies saved in private
 * preferences. Each request also shows a busy dialog first and dismisses it in both callbacks.
 */
package com.zenronor.answers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Fraction;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fields hold the views found in initUI plus a little recipe state that the network callbacks
 * update and the click handlers read.
 */
public class DetailsActivity extends AppCompatActivity {
    private LinearLayout top_menu_btn;
    private TextView toolbar_other_title;
    private LinearLayout layout_cook_time,layout_pertime;
    private TextView pertime,cook_time,title_main,recipe_title,recipe_details,tv_ingdetails,tv_ingdetails_two,servings,servings_change;
    private ImageView img_ratings;
    private ScrollView root_view;
    private  RatingBar ratingBar;
    /**
     * Taken from the intent extra. It is sent as a string to the favourite, servings and rating
     * calls, parsed to an int for the details call, and appended to the share link.
     */
    private String recipeid="";
    /**
     * Set from the details response's "is_rated" flag. After that it changes only when a favourite
     * toggle succeeds, and the star click reads it to choose the direction.
     */
    private boolean is_favourite=false;
    /**
     * Stays empty until the details response arrives, so sharing before then gives a subject and
     * body without a title.
     */
    private String  recTitle="";
    private Context mContext;
    /**
     * Replaced by every request. Callbacks dismiss whatever dialog the field holds when they run,
     * which is the most recently created one.
     */
    private BusyDialog mBusyDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mContext = DetailsActivity.this;
        // The id must be present and a decimal integer, because webRequestDetails passes it to
        // Integer.parseInt.
        recipeid=getIntent().getStringExtra("recipeid");
        Toolbar toolbarother = findViewById(R.id.toolbar_other);
        setSupportActionBar(toolbarother);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The built-in title is turned off; the toolbar layout carries its own title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_other_title = toolbarother.findViewById(R.id.toolbar_other_title);
        initUI();
    }
    //Init UI widgets
    private void initUI() {
        top_menu_btn = findViewById(R.id.top_menu_btn);
        top_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no extras, so the caller only learns the OK code.
                Intent intentVisiblity = new Intent();
                setResult(RESULT_OK, intentVisiblity);
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
        layout_cook_time=findViewById(R.id.layout_cook_time);
        layout_pertime=findViewById(R.id.layout_pertime);
        pertime=findViewById(R.id.pertime);
        cook_time=findViewById(R.id.cook_time);
        // The time rows start hidden and appear only when the response has non-empty values.
        // INVISIBLE keeps their space in the layout.
        layout_cook_time.setVisibility(View.INVISIBLE);
        layout_pertime.setVisibility(View.INVISIBLE);
        root_view=findViewById(R.id.root_view);
        img_ratings=findViewById(R.id.img_ratings);
        ratingBar=findViewById(R.id.ratingBar);
        title_main=findViewById(R.id.title_main);
        recipe_title=findViewById(R.id.recipe_title);
        recipe_details=findViewById(R.id.recipe_details);
        tv_ingdetails=findViewById(R.id.tv_ingdetails);
        tv_ingdetails_two=findViewById(R.id.tv_ingdetails_two);
        servings=findViewById(R.id.servings);
        servings_change=findViewById(R.id.servings_change);


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // only submit ratings the user made, not the one loaded from the server
                if (fromUser) {
                    // Float concatenation gives the text form, e.g. 3.5f becomes "3.5".
                    String userRating=rating+"";
                    setRecipewebRating(userRating);
                }
            }
        });

        img_ratings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request asks for the opposite of the current state.
                if (is_favourite){
                    setAddRemovefavorite(false);
                }else{
                    setAddRemovefavorite(true);
                }
            }
        });
        servings_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumberPicker();
            }
        });
        // The content stays hidden until a successful details response. It stays hidden when the
        // device is offline or the request fails.
        root_view.setVisibility(View.GONE);
        webRequestDetails(recipeid);
    }
    public void onBackPressed() {
        // setResult must run before super.onBackPressed(), which finishes the activity and
        // delivers the result.
        Intent intentVisiblity = new Intent();
        setResult(RESULT_OK, intentVisiblity);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes without calling setResult, so the caller gets the default canceled
        // result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is ignored.
     */
    public void Topmenubtn(View view){
        shareOptionCall();
    }
    //API Call
    public void webRequestDetails(String recipeid) {
        // check network availability
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        // The dialog is created as not cancelable (false) and is dismissed in onResponse and
        // onFailure.
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The cookie set is read again on every request, so cookies stored after
                        // the client is built are still sent.
                        Request.Builder ongoing = chain.request().newBuilder();
                        SharedPreferences mPrefs;
                        String PREFS_NAME="DinneranswersAppPreferencesCoookie";
                        String cookie="cookie";

                        mPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // If nothing is stored, the default empty set leaves allcookieValues
                        // empty, and a cookie header with an empty value is still added.
                        Set<String> cookies = mPrefs.getStringSet("cookie", new HashSet<String>());
                        String allcookieValues="";
                        // Joins values with "; ", e.g. {"a=1","b=2"} gives "a=1; b=2". The order
                        // is whatever order the set iterates in.
                        for (String cok : cookies) {
                            if (TextUtils.isEmpty(allcookieValues)){
                                allcookieValues=cok;
                            }else{
                                allcookieValues=allcookieValues+"; "+cok;
                            }
                        }

                        // addHeader appends instead of replacing, so any cookie header already on
                        // the request is kept alongside this one.
                        ongoing.addHeader(cookie, allcookieValues);
                        ongoing.addHeader("Content-Type", "application/x-www-form-urlencoded");


                        return chain.proceed(ongoing.build());
                    }
                })
                .followSslRedirects(true)
                .build();

        // A Gson converter is registered, but these calls return raw ResponseBody, and the code
        // parses the text itself with org.json.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl("https://recipes.example/")
                .client(okClient)
                .build();
        ApiHandler api = retrofit.create(ApiHandler.class);
        // Integer.parseInt throws before the call is enqueued if recipeid is null or not numeric.
        api.getRecipewebDetails(Integer.parseInt(recipeid)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Retrofit on Android runs callbacks on the main thread, which lets the code below
                // update views directly.
                mBusyDialog.dismiss();
                // A missing key or an unparsable number throws into the catch below, which stops
                // filling part way through. root_view is already visible by then.
                try {
                    if (response.isSuccessful()) {
                        root_view.setVisibility(View.VISIBLE);
                        // The whole body is read as text and parsed as a single JSON object.
                        String str = Helper.fromStream(response.body().byteStream()).toString();
                       Log.w("strResponse","are"+str);
                        JSONObject  jpObject =new JSONObject(str);
                        recTitle    =jpObject.getString("recTitle");
                        String  recDesc   =jpObject.getString("recDesc");
                        String  recDirections   =jpObject.getString("recDirections");
                        String  user_servings   =jpObject.getString("user_servings");
                        String  rating   =jpObject.getString("rating");
                        is_favourite   =jpObject.getBoolean("is_rated");
                        int servingCount   =jpObject.getInt("servings");
                        // user_servings is the user's chosen count, sent as a string. "servings"
                        // is the recipe's base count, which amounts are measured against.
                        int servingCountInt =       Integer.parseInt(user_servings);
                        // The base count is stored as a string tag; showIngredients parses it back
                        // with Integer.parseInt.
                        servings.setTag(servingCount+"");
                        // The tag holds the JSONArray itself; showIngredients turns it into text
                        // and parses it again on each call.
                        tv_ingdetails.setTag(jpObject.getJSONArray("ingredients"));
                        title_main.setText(recTitle);
                        recipe_title.setText(recTitle);
                        recipe_details.setText(recDesc);
                        tv_ingdetails_two.setText(recDirections);
                        servings.setText(user_servings);
                        if (is_favourite){
                            img_ratings.setImageResource(R.drawable.star_ratings_selected);
                        }else{
                            img_ratings.setImageResource(R.drawable.star_ratings_deselected);
                        }
                        // Setting the rating in code fires the change listener with fromUser
                        // false, so loading does not send a rating request.
                        ratingBar.setRating(Float.parseFloat(rating));
                        // An empty PrepTime keeps the row hidden; any other text is shown as
                        // given.
                        if (jpObject.getString("PrepTime").equalsIgnoreCase("")){
                            layout_pertime.setVisibility(View.INVISIBLE);
                        }else {
                            layout_pertime.setVisibility(View.VISIBLE);
                            pertime.setText(jpObject.getString("PrepTime"));
                        }
                        if (jpObject.getString("CookTime").equalsIgnoreCase("")){
                            layout_cook_time.setVisibility(View.INVISIBLE);
                        }else {
                            layout_cook_time.setVisibility(View.VISIBLE);
                            cook_time.setText(jpObject.getString("CookTime"));
                        }
                        // Runs last because it depends on both tags set above. It scales from the
                        // base count to the user's count.
                        showIngredients(servingCountInt);

                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure only the dialog is closed; root_view stays hidden.
                mBusyDialog.dismiss();
            }
        });
    }
    /**
     * Rebuilds the ingredient text for the given serving count. Each amount is rescaled from the
     * base count in the servings tag, and each ingredient goes on its own line as whole part,
     * fraction, unit and name.
     */
    public void showIngredients(int servingcountupdate){
        try {
            int servingCount =       Integer.parseInt(servings.getTag().toString());
            String jsonResString=tv_ingdetails.getTag().toString();
            String strvalues="";
            JSONArray jsonarrayResult = new JSONArray(jsonResString);
            for (int i = 0; i < jsonarrayResult.length(); i++) {
                JSONObject object = jsonarrayResult.getJSONObject(i);
                double amount =object.getDouble("amount");
                // Scales linearly in double arithmetic. For example, amount 2 with base 4 and
                // target 6 gives 2/4*6 = 3.0.
                double scaledAmount =   amount/servingCount*servingcountupdate;
                String ingredientvalue=     object.getString("name");
                String  unit     =   object.getString("unit");
                String value = Double.toString(scaledAmount);
                // Splits the decimal text at the point: "1.5" gives "1" and "5", and "3.0" gives
                // "3" and "0".
                String[] valusplit =value.split("\\.");
                String val1=valusplit[0].trim();
                // fractionPart turns the digits after the point back into a fraction string, and a
                // zero fraction comes back empty.
                String val2=fractionPart(valusplit[1]).trim();
                // A zero whole part is dropped, so an amount below one shows only its fraction.
                if (val1.equalsIgnoreCase("0")){
                    val1="";
                }
                // When both parts are empty (a zero amount), the line is just the name, with no
                // unit.
                if (!val1.equalsIgnoreCase("") || !val2.equalsIgnoreCase("")){
                    ingredientvalue=val1+" "+val2+" "+unit+" "+ingredientvalue;
                }
                // Trimming removes the leading space left when the whole part was blanked.
                ingredientvalue=ingredientvalue.trim();
                if (TextUtils.isEmpty(strvalues)){
                    strvalues=ingredientvalue;
                }else{
                    strvalues=strvalues+"\n"+ingredientvalue;
                }
            }
            // The text is replaced outright, so calling this again does not add lines twice.
            tv_ingdetails.setText(strvalues);
        }catch (Exception e){}
    }
    /**
     * Lets the user pick a serving count from 1 to 100. The picker is not preset to the current
     * count, so it opens at its minimum.
     */
    public void showNumberPicker(){
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.number_picker_dialog, null);
        builder.setTitle("");
        builder.setMessage("Please select serving");
        builder.setView(dialogLayout);
        final NumberPicker numberPicker = dialogLayout.findViewById(R.id.dialog_number_picker);
        // Set maximum value
        numberPicker.setMaxValue(100);
        // Set minimum value
        numberPicker.setMinValue(1);
        // Enable or disable the 'circular behavior' of the selector wheel
        numberPicker.setWrapSelectorWheel(false);

        // Set a value change listener for NumberPicker
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The choice is sent as a string; only Done triggers the update.
                String pickedServings=numberPicker.getValue()+"";
                setServingsUpdate(pickedServings);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // Cancel just closes the dialog and sends nothing.
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Saves the chosen serving count on the server. The displayed count and ingredient amounts
     * change only when the server answers with Success equal to 1.
     */
    public void setServingsUpdate(String value) {
        // check network availability
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder ongoing = chain.request().newBuilder();
                        SharedPreferences mPrefs;
                        String PREFS_NAME="DinneranswersAppPreferencesCoookie";
                        String cookie="cookie";

                        mPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        Set<String> cookies = mPrefs.getStringSet("cookie", new HashSet<String>());
                        String allcookieValues="";
                        for (String cok : cookies) {
                            if (TextUtils.isEmpty(allcookieValues)){
                                allcookieValues=cok;
                            }else{
                                allcookieValues=allcookieValues+"; "+cok;
                            }
                        }

                        ongoing.addHeader(cookie, allcookieValues);
                        ongoing.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(ongoing.build());
                    }
                })
                .followSslRedirects(true)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl("https://recipes.example/")
                .client(okClient)
                .build();

        ApiHandler api = retrofit.create(ApiHandler.class);

        // Here recipeid is passed as a string, unlike in the details call.
        api.getUpdateservings(recipeid,value).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                try {

                    if (response.isSuccessful()) {
                        String str = Helper.fromStream(response.body().byteStream()).toString();
                        JSONObject  jpObject =new JSONObject(str);
                        // getInt throws if "Success" is missing, which skips the UI update.
                        int success=jpObject.getInt("Success");
                        if (success==1){
                            String message=jpObject.getString("message");
                            ToastHelper.showToast(mContext, message);
                            // The value comes from the picker, so parseInt succeeds. Scaling
                            // always starts from the base count in the tag, so repeated changes do
                            // not compound rounding.
                            showIngredients(Integer.parseInt(value));
                           servings.setText(value+"");
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
            }
        });
    }
    /**
     * value is the favourite state being requested: true to add, false to remove.
     */
    public void setAddRemovefavorite(boolean value) {
        // check network availability
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder ongoing = chain.request().newBuilder();
                        SharedPreferences mPrefs;
                        String PREFS_NAME="DinneranswersAppPreferencesCoookie";
                        String cookie="cookie";

                        mPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        Set<String> cookies = mPrefs.getStringSet("cookie", new HashSet<String>());
                        String allcookieValues="";
                        for (String cok : cookies) {
                            if (TextUtils.isEmpty(allcookieValues)){
                                allcookieValues=cok;
                            }else{
                                allcookieValues=allcookieValues+"; "+cok;
                            }
                        }

                        ongoing.addHeader(cookie, allcookieValues);
                        ongoing.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(ongoing.build());
                    }
                })
                .followSslRedirects(true)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl("https://recipes.example/")
                .client(okClient)
                .build();

        ApiHandler api = retrofit.create(ApiHandler.class);

        // recipeid is sent as a string with the requested state.
        api.getAddRemovefavorite(recipeid,value).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        String str = Helper.fromStream(response.body().byteStream()).toString();
                        JSONObject  jpObject =new JSONObject(str);
                        int success=jpObject.getInt("Success");
                        if (success==1){
                            String message=jpObject.getString("message");
                            ToastHelper.showToast(mContext, message);
                            // Local state and the star icon change only after the server confirms.
                            // After a failure the next click asks for the same change again.
                            is_favourite=value;
                            if (is_favourite){
                                img_ratings.setImageResource(R.drawable.star_ratings_selected);
                            }else{
                                img_ratings.setImageResource(R.drawable.star_ratings_deselected);
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
            }
        });
    }
    /**
     * Sends the user's rating along with the stored user id and the recipe id. The rating bar
     * already shows the new value, and nothing else in the UI changes afterwards.
     */
    public void setRecipewebRating(String value) {
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder ongoing = chain.request().newBuilder();
                        SharedPreferences mPrefs;
                        String PREFS_NAME="DinneranswersAppPreferencesCoookie";
                        String cookie="cookie";

                        mPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        Set<String> cookies = mPrefs.getStringSet("cookie", new HashSet<String>());
                        String allcookieValues="";
                        for (String cok : cookies) {
                            if (TextUtils.isEmpty(allcookieValues)){
                                allcookieValues=cok;
                            }else{
                                allcookieValues=allcookieValues+"; "+cok;
                            }
                        }

                        ongoing.addHeader(cookie, allcookieValues);
                        ongoing.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(ongoing.build());
                    }
                })
                .followSslRedirects(true)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl("https://recipes.example/")
                .client(okClient)
                .build();

        ApiHandler api = retrofit.create(ApiHandler.class);

        // Arguments go in the order rating value, user id, recipe id.
        api.getRecipewebrating(value,PersistentUser.getUserID(mContext),recipeid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        // The body is read but its content is not used.
                        String str = Helper.fromStream(response.body().byteStream()).toString();
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
            }
        });
    }
    /**
     * Builds an HTML email that names the recipe and links to its public page, then lets the user
     * pick an app to send it.
     */
    public void shareOptionCall() {


        String recipeweburl="https://recipes.example/pub-recipe/";
        String mailToUser = "";
        // The page link is the base path followed by the id, e.g. id "42" is appended directly
        // after the trailing slash.
        String finalrecipeURl=recipeweburl+recipeid;
        // Both the href and the visible text are the full URL.
        String urlLink="<a href=\""+ finalrecipeURl +"\">"+finalrecipeURl+"</a>";
        String emailSubject = recTitle + " from Dinner Answers" ;
        String emailBody="Check out this delicious Dinner Answers recipe,<br />"+ recTitle  +" <br />\n \n"+urlLink;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/html");
        // Passes a single empty recipient entry, leaving the address for the user to fill in.
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailToUser });
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,emailSubject);
        // Html.fromHtml turns the <br /> tags into line breaks and the anchor into a link span.
        // The raw newlines count as HTML whitespace.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""+emailBody));

        try {
            // The chooser throws ActivityNotFoundException when no app handles ACTION_SEND for
            // text/html, and the toast below reports that.
            startActivity(Intent.createChooser(shareIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(DetailsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
    public String fractionPart(String value){
        // Rebuilds the fraction from the digits after the point, e.g. "25" becomes 0.25 before
        // conversion by Fraction.toFraction.
        String rightval=  Fraction.toFraction(Double.parseDouble("0."+value)) ;
        // "0/1" is the form for zero, which is turned into an empty string so no fraction is
        // printed.
        if (rightval.equalsIgnoreCase("0/1")){
            rightval="";
        }
        return  rightval;

    }
    public void compareValue(double d1,double d2){
        // Double.compare orders NaN above every other value and -0.0 below 0.0, unlike the < and >
        // operators.
        int value =Double.compare(d1,d2);
        if(value>0){
            System.out.println("d1 is greater than d2");
        }
        else if(value<0){
            System.out.println("d1 is less than d2");
        }
        else{
            System.out.println("d1 is equal to d2");
        }
    }

}
