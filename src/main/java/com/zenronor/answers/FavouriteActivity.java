/*
 * Shows the user's favourite recipes fetched from the server, opens a tapped recipe in
 * DetailsActivity and fetches the list again when that screen returns RESULT_OK. The add control
 * opens a two-level picker. Its top list shows courses and cuisines from the shared
 * AllMenuplannerlist store, which is filled on first use by a course request chained into a
 * cuisine request. Choosing an entry shows that entry's recipes, fetched once and then cached on
 * the entry. Choosing a recipe stores it in MyAppplication, closes the picker and asks for a meal
 * slot, after which addRemove sends the recipe for today's date. Each request builds its own
 * OkHttp client whose interceptor attaches the saved cookies, and all requests share the one
 * mBusyDialog field.
 */
package com.zenronor.answers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronor.answers.adapter.FavouriteListAdapter;
import com.zenronor.answers.adapter.MenuplanerListAdapter;
import com.zenronor.answers.adapter.RecipemenuplanerListAdapter;
import com.zenronor.answers.application.MyAppplication;
import com.zenronor.answers.holder.AllMenuplannerlist;
import com.zenronor.answers.model.FavouriteListModel;
import com.zenronor.answers.model.Menuplannerlist;
import com.zenronor.answers.model.RecipesListMenuplanner;
import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.ToastHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavouriteActivity extends BaseActivity {
    /**
     * Adapter over allFavouriteList; webRequestForFavourite empties it with removeAll and refills
     * it with addItem.
     */
    private FavouriteListAdapter mFavouriteListAdapter;
    private ListView listView;
    /**
     * Each request that shows a spinner puts a new BusyDialog here. Callbacks dismiss whatever
     * instance the field holds when they run, which may not be the one their own request showed.
     */
    private BusyDialog mBusyDialog;
    /**
     * Adapter for the picker's top list over the static course and cuisine list. The cuisine
     * callback calls notifyDataSetChanged on it, so it must be assigned before that callback runs.
     */
    private MenuplanerListAdapter mMenuplanerListAdapter;
    /**
     * Adapter for the picker's child list. It is replaced each time an entry's recipes are shown,
     * and the child click handler reads the chosen recipe from it by position.
     */
    private RecipemenuplanerListAdapter mRecipemenuplanerListAdapter;
    /**
     * Kept in a field so the close icon and the recipe click handler can dismiss the picker.
     */
    private Dialog dialog;
    private Vector<FavouriteListModel> allFavouriteList = new Vector<>();
    /**
     * A field rather than a local because the recipe request's callback sets its adapter after the
     * picker has been built.
     */
    private ListView listview_chaild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with frameLayout as the root attaches this screen's layout inside the base
        // class's container instead of replacing the whole content view.
        getLayoutInflater().inflate(R.layout.activity_favourite, frameLayout);
        // Must be set before initUi, which passes mContext to the adapter, the network checks and
        // the busy dialogs.
        mContext = FavouriteActivity.this;
        checkUncheck(2);
        initUi();
    }

    /**
     * Wires the add control and the favourites list, then starts the first favourites fetch. The
     * adapter is attached before the request so that the callback's addItem calls update a list
     * that is already on screen.
     */
    private void initUi() {
        favourite_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddRecipeDialog();
            }
        });

        listView = findViewById(R.id.listView);
        mFavouriteListAdapter = new FavouriteListAdapter(mContext, allFavouriteList);
        listView.setAdapter(mFavouriteListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                // The adapter's item at the tapped position supplies the recipe id, which is sent
                // under the "recipeid" key.
                FavouriteListModel mfavouriteListModel = mFavouriteListAdapter.getFavourite(position);
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("recipeid", mfavouriteListModel.getRecID());
                // Request code 1111 is the one onActivityResult checks before fetching again.
                startActivityForResult(intent, 1111);
            }
        });
        webRequestForFavourite();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the detail screen refetches. A back press returns
        // RESULT_CANCELED and leaves the list as it is.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            webRequestForFavourite();
        }
    }

    /**
     * A new dialog is built on each call. Because it is not cancelable, the back key does not
     * close it, so only the close icon or choosing a recipe dismisses it.
     */
    public void showAddRecipeDialog() {
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diloag_addrecipemenu);
        dialog.setCancelable(false);
        dialog.show();
        ImageView back = dialog.findViewById(R.id.close);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ListView listview_main = dialog.findViewById(R.id.listview_main);

        listview_chaild = dialog.findViewById(R.id.listview_chaild);

        // The top list is backed by a static store, so courses and cuisines loaded once are still
        // there when the dialog is opened again, even after this activity is recreated.
        mMenuplanerListAdapter = new MenuplanerListAdapter(mContext, AllMenuplannerlist.allMenuplannerlists);
        listview_main.setAdapter(mMenuplanerListAdapter);
        mMenuplanerListAdapter.notifyDataSetChanged();

        final TextView selected_text = dialog.findViewById(R.id.selected_text);
        // The heading reads "Select Course" while the top list is visible and shows the chosen
        // entry's name while the child list is visible.
        selected_text.setText("Select Course");

        RelativeLayout mRl_selected_text = dialog.findViewById(R.id.rl_selected_text);
        // Tapping the heading goes back to the top list. The child list keeps its last adapter
        // until another entry is chosen.
        mRl_selected_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_text.setText("Select Course");
                listview_main.setVisibility(View.VISIBLE);
                listview_chaild.setVisibility(View.GONE);
            }
        });

        listview_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                // Reads the entry by position from the shared store rather than from the adapter.
                // This works because the adapter was built over that same list, so positions
                // match.
                Menuplannerlist mMenuplannerlist = AllMenuplannerlist.getMenuplannerlist(position);
                selected_text.setText(mMenuplannerlist.getCourseName());
                listview_main.setVisibility(View.GONE);
                listview_chaild.setVisibility(View.VISIBLE);

                // showMealSlotDialog runs after this dialog is dismissed and reads the selection from
                // MyAppplication, so both selections must be stored before it is called.
                MyAppplication.mMenuplannerlist = mMenuplannerlist;

                // An empty recipe list triggers a fetch; otherwise the cached list is shown. For
                // example, the first tap on a course fetches its recipes and a second tap reuses
                // them. An entry whose fetch returned zero items is fetched again on every tap.
                if (mMenuplannerlist.getAllRecipesListMenuplanners().size() == 0) {
                    webRequestRecipes(mMenuplannerlist);
                } else {
                    mRecipemenuplanerListAdapter = new RecipemenuplanerListAdapter(mContext, mMenuplannerlist.getAllRecipesListMenuplanners());
                    listview_chaild.setAdapter(mRecipemenuplanerListAdapter);
                    mRecipemenuplanerListAdapter.notifyDataSetChanged();
                }
            }
        });


        listview_chaild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {

                // The position maps into whichever child adapter was set last, either by the
                // cached branch above or by webRequestRecipes.
                RecipesListMenuplanner mRecipesListMenuplanner = mRecipemenuplanerListAdapter.getRecipesListMenuplanner(position);
                // This must be set before showMealSlotDialog, whose click handler reads it back.
                MyAppplication.mRecipesListMenuplanner = mRecipesListMenuplanner;
                dialog.dismiss();
                showMealSlotDialog();
            }
        });

        // Courses and cuisines are requested only while the store is empty. The cuisines are
        // appended after the courses, so the top list shows all courses first and then all
        // cuisines.
        if (AllMenuplannerlist.getAllMenuplannerlists().size() == 0) {
            webRequestCourses();
        }
    }

    /**
     * Shows four meal slots. Choosing one sends the recipe stored in MyAppplication right away,
     * and an AlertDialog list built with setAdapter closes itself when an item is tapped.
     */
    public void showMealSlotDialog() {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select Recipe For");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("BREAKFAST");
        arrayAdapter.add("LUNCH");
        arrayAdapter.add("DINNER");
        arrayAdapter.add("SNACK");

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Formats the device's current local date as a four-digit year, then two-digit
                // month and day, joined by hyphens, in ASCII digits whatever the device's locale.
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

                RecipesListMenuplanner mRecipesListMenuplanner = MyAppplication.mRecipesListMenuplanner;
                // The slot is sent as its index plus one: BREAKFAST is 1, LUNCH 2, DINNER 3 and
                // SNACK 4. The same string goes in as both the list position and the menu index,
                // with true as the selected flag.
                addRemove(currentDateTimeString, "" + (which + 1), mRecipesListMenuplanner.getRecTitle(), true, mRecipesListMenuplanner.getRecID(), "" + (which + 1));

            }
        });
        builderSingle.show();
    }

    /**
     * When the device is offline this returns with an alert before any spinner is shown. Otherwise
     * it shows the spinner and leaves it open for webRequestCuisines to dismiss, since that
     * request always follows a response here.
     */
    public void webRequestCourses() {
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Joins the saved cookie set into one header value separated by "; ". For
                        // example, a set holding a=1 and b=2 gives "a=1; b=2", in the set's
                        // iteration order. An empty set leaves the value empty.
                        Request.Builder builder = chain.request().newBuilder();
                        // Attach the stored session cookies to the request
                        SharedPreferences mPrefs = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE);
                        Set<String> cookie = mPrefs.getStringSet("cookie", new HashSet<>());
                        String strCookie = "";
                        for (String mCookie : cookie) {
                            if (TextUtils.isEmpty(strCookie))
                                strCookie = mCookie;
                            else
                                strCookie = strCookie + "; " + mCookie;
                        }
                        builder.addHeader("cookie", strCookie);
                        Log.v("OkHttp", "Adding Header: cookie");

                        // The interceptor adds this header to every request the client sends,
                        // whatever the endpoint's own annotations say.
                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

                        return chain.proceed(builder.build());
                    }
                })
                .followSslRedirects(true)
                .build();


        // A new Retrofit instance and client are built on every call, so nothing is shared between
        // requests except the cookie preferences.
        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl("https://recipes.example/").client(client);
        Retrofit retrofit = builder.build();
        ApiHandler service = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = service.getcoursesweb();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An unsuccessful response becomes an empty string, which fails JSONArray parsing
                // and goes to the empty catch, so no courses are added.
                StringBuilder stringBuilder = response.isSuccessful() ? Helper.fromStream(response.body().byteStream()) : new StringBuilder();
                String strResponse = stringBuilder.toString();
                Log.d("TAG", "strResponse: " + strResponse);
                try {
                    JSONArray jsonArray = new JSONArray(strResponse);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mjsonobject = jsonArray.getJSONObject(i);

                        Menuplannerlist mMenuplannerlist = new Menuplannerlist();
                        mMenuplannerlist.setCourseName(mjsonobject.getString("courseName"));
                        mMenuplannerlist.setActive(mjsonobject.getString("active"));
                        mMenuplannerlist.setCourseID(mjsonobject.getString("courseID"));
                        mMenuplannerlist.setCreated_at(mjsonobject.getString("created_at"));
                        mMenuplannerlist.setIndx(mjsonobject.getString("indx"));
                        mMenuplannerlist.setUpdated_at(mjsonobject.getString("updated_at"));
                        // True sends this entry's recipe request to the course endpoint in
                        // webRequestRecipes.
                        mMenuplannerlist.setCourseFlag(true);

                        // Entries are appended to the shared store one by one, so a parse error
                        // partway through keeps those already added.
                        AllMenuplannerlist.addMenuplannerlist(mMenuplannerlist);
                    }

                } catch (Exception e) {

                }
                // Called after the try block, so the cuisine request runs whether course parsing
                // succeeded or failed.
                webRequestCuisines();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // The spinner is dismissed here because on failure the cuisine request, which
                // normally dismisses it, never runs.
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Must run only after webRequestCourses, which creates and shows mBusyDialog. This method
     * never shows the dialog, but it dismisses it on every path, including the offline one.
     */
    public void webRequestCuisines() {

        if (!NetInfo.isOnline(mContext)) {
            mBusyDialog.dismiss();
            AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences mPrefs = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE);
                        Set<String> cookie = mPrefs.getStringSet("cookie", new HashSet<>());
                        String strCookie = "";
                        for (String mCookie : cookie) {
                            if (TextUtils.isEmpty(strCookie))
                                strCookie = mCookie;
                            else
                                strCookie = strCookie + "; " + mCookie;
                        }
                        builder.addHeader("cookie", strCookie);
                        Log.v("OkHttp", "Adding Header: cookie");

                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

                        return chain.proceed(builder.build());
                    }
                })
                .followSslRedirects(true)
                .build();


        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl("https://recipes.example/").client(client);
        Retrofit retrofit = builder.build();
        ApiHandler service = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = service.getcuisinesweb();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                StringBuilder stringBuilder = response.isSuccessful() ? Helper.fromStream(response.body().byteStream()) : new StringBuilder();
                String strResponse = stringBuilder.toString();
                // The spinner is dismissed before parsing, so it closes even if the body is not a
                // valid array.
                mBusyDialog.dismiss();
                Log.d("TAG", "strResponse: " + strResponse);
                try {
                    JSONArray jsonArray = new JSONArray(strResponse);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mjsonobject = jsonArray.getJSONObject(i);

                        Menuplannerlist mMenuplannerlist = new Menuplannerlist();
                        // The cuisine name and id go into the course name and id fields, so the
                        // picker adapter and webRequestRecipes handle cuisines and courses through
                        // the same getters.
                        mMenuplannerlist.setCourseName(mjsonobject.getString("cuName"));
                        mMenuplannerlist.setActive(mjsonobject.getString("active"));
                        mMenuplannerlist.setCourseID(mjsonobject.getString("cuID"));
                        mMenuplannerlist.setIndx(mjsonobject.getString("indx"));
                        // False sends this entry's recipe request to the cuisine endpoint.
                        mMenuplannerlist.setCourseFlag(false);

                        AllMenuplannerlist.addMenuplannerlist(mMenuplannerlist);
                    }


                } catch (Exception e) {

                }
                // Runs after parsing whether it succeeded or not, so entries added before any
                // error appear in the open picker.
                mMenuplanerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches and caches the recipes of one course or cuisine and shows them in the child list.
     * When offline it returns with an alert and no spinner, which leaves the child list showing
     * its previous adapter.
     */
    public void webRequestRecipes(final Menuplannerlist mMenuplannerlist) {

        if (!NetInfo.isOnline(mContext)) {

            AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences mPrefs = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE);
                        Set<String> cookie = mPrefs.getStringSet("cookie", new HashSet<>());
                        String strCookie = "";
                        for (String mCookie : cookie) {
                            if (TextUtils.isEmpty(strCookie))
                                strCookie = mCookie;
                            else
                                strCookie = strCookie + "; " + mCookie;
                        }
                        builder.addHeader("cookie", strCookie);
                        Log.v("OkHttp", "Adding Header: cookie");

                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

                        return chain.proceed(builder.build());
                    }
                })
                .followSslRedirects(true)
                .build();


        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl("https://recipes.example/").client(client);
        Retrofit retrofit = builder.build();
        ApiHandler service = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = null;
        // Courses and cuisines are fetched from different endpoints
        if (mMenuplannerlist.isCourseFlag())
            call = service.getrecipeswebCourse(mMenuplannerlist.getCourseID());
        else
            call = service.getrecipeswebCuisine(mMenuplannerlist.getCourseID());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An unsuccessful response becomes an empty string, which fails JSONObject parsing
                // and reaches the inner catch.
                StringBuilder stringBuilder = response.isSuccessful() ? Helper.fromStream(response.body().byteStream()) : new StringBuilder();
                String strResponse = stringBuilder.toString();
                // The spinner is dismissed before parsing, so parse errors cannot leave it open.
                mBusyDialog.dismiss();
                Log.d("TAG", "strResponse: " + strResponse);
                try {

                    try {
                        // The reply must be an object whose "items" array holds objects with recID
                        // and recTitle. Any missing key sends the whole reply to the catch.
                        JSONObject mJsonObject = new JSONObject(strResponse);

                        JSONArray jsonArray = mJsonObject.getJSONArray("items");

                        ArrayList<RecipesListMenuplanner> recipes = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject recipeJson = jsonArray.getJSONObject(i);

                            RecipesListMenuplanner mRecipesListMenuplanner = new RecipesListMenuplanner();
                            mRecipesListMenuplanner.setRecID(recipeJson.getString("recID"));
                            mRecipesListMenuplanner.setRecTitle(recipeJson.getString("recTitle"));

                            recipes.add(mRecipesListMenuplanner);
                        }

                        // Caching the list on the entry means the next tap on it takes the cached
                        // branch in showAddRecipeDialog and skips this request.
                        mMenuplannerlist.setAllRecipesListMenuplanners(recipes);

                        // The child list gets a new adapter only after the whole reply parses.
                        // Otherwise it is left with none, so no other entry's recipes show.
                        mRecipemenuplanerListAdapter = new RecipemenuplanerListAdapter(mContext, mMenuplannerlist.getAllRecipesListMenuplanners());
                        listview_chaild.setAdapter(mRecipemenuplanerListAdapter);
                        mRecipemenuplanerListAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        listview_chaild.setAdapter(null);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On failure the child list keeps its previous adapter, because only the response
                // path changes it.
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends one recipe and meal slot for a date. All arguments are passed unchanged to
     * getAddRemove. When the response succeeds, the server's "message" text is shown as a toast.
     * An unsuccessful response or an unparsable body shows nothing.
     */
    public void addRemove(final String mealDate, final String mealListPosition, String recipetitle, boolean selectedOrDeselected, String recID, String menuindex) {
        if (!NetInfo.isOnline(this)) {
            AlertMessage.showMessage(this, "Network Error", "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(this, false, "");
        mBusyDialog.show();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences mPrefs = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE);
                        Set<String> cookie = mPrefs.getStringSet("cookie", new HashSet<>());
                        String strCookie = "";
                        for (String mCookie : cookie) {
                            if (TextUtils.isEmpty(strCookie))
                                strCookie = mCookie;
                            else
                                strCookie = strCookie + "; " + mCookie;
                        }
                        builder.addHeader("cookie", strCookie);

                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

                        return chain.proceed(builder.build());
                    }
                })
                .followSslRedirects(true)
                .build();


        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl("https://recipes.example/").client(client);
        Retrofit retrofit = builder.build();
        ApiHandler service = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = service.getAddRemove(mealDate, mealListPosition, recipetitle, selectedOrDeselected, recID, menuindex);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                // Dismissed first, so the spinner closes whatever the body holds.
                mBusyDialog.dismiss();
                try {

                    // Only a successful response is read. Otherwise the user gets no feedback
                    // beyond the spinner closing.
                    if (response.isSuccessful()) {

                        String strResponse = Helper.fromStream(response.body().byteStream()).toString();

                        JSONObject mJsonObject = new JSONObject(strResponse);

                        String message = mJsonObject.getString("message");


                        ToastHelper.showToast(FavouriteActivity.this, message);

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition animation when this screen comes
        // to the front.
        overridePendingTransition(0, 0);
    }

    /**
     * Replaces the favourites list with the server's current list. It is called from initUi and
     * again after the detail screen returns RESULT_OK.
     */
    public void webRequestForFavourite() {

        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences mPrefs = getSharedPreferences("DinneranswersAppPreferencesCoookie", MODE_PRIVATE);
                        Set<String> cookie = mPrefs.getStringSet("cookie", new HashSet<>());
                        String strCookie = "";
                        for (String mCookie : cookie) {
                            if (TextUtils.isEmpty(strCookie))
                                strCookie = mCookie;
                            else
                                strCookie = strCookie + "; " + mCookie;
                        }
                        builder.addHeader("cookie", strCookie);
                        Log.v("OkHttp", "Adding Header: cookie");

                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

                        return chain.proceed(builder.build());
                    }
                })

                .followSslRedirects(true)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl("https://recipes.example/").client(client);

        Retrofit retrofit = builder.build();
        ApiHandler service = retrofit.create(ApiHandler.class);

        Call<ResponseBody> call = service.getFavoritesweb();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                mBusyDialog.dismiss();
                // The list is cleared before the success check. An unsuccessful response or a
                // parse error therefore leaves it empty, while onFailure leaves it unchanged.
                mFavouriteListAdapter.removeAll();
                if (response.isSuccessful()) {

                    try {
                        String strResponse = Helper.fromStream(response.body().byteStream()).toString();
                        JSONObject mJsonObject = new JSONObject(strResponse);

                        String success = mJsonObject.getString("Success");
                        // Only a "Success" value equal to "1", ignoring case, fills the list. Any
                        // other value leaves it empty.
                        if (success.equalsIgnoreCase("1")) {
                            JSONArray mAllfavorites = mJsonObject.getJSONArray("all_items");
                            for (int i = 0; i < mAllfavorites.length(); i++) {
                                JSONObject favouriteJson = mAllfavorites.getJSONObject(i);

                                FavouriteListModel mfavouriteListModel = new FavouriteListModel();
                                mfavouriteListModel.setRecTitle(favouriteJson.getString("recTitle"));
                                mfavouriteListModel.setRecDirections(favouriteJson.getString("recDirections"));
                                mfavouriteListModel.setRecTags(favouriteJson.getString("recDirections"));
                                mfavouriteListModel.setRecID(favouriteJson.getString("recID"));
                                mfavouriteListModel.setCourseName(favouriteJson.getString("courseName"));

                                // The adapter adds each item as it is parsed, so if a later item
                                // fails to parse, the favourites already added stay on screen.
                                mFavouriteListAdapter.addItem(mfavouriteListModel);

                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
                // Only the log and the dismissed spinner record a failure; the list keeps whatever
                // it showed before.
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }


}
