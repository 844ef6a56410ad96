/*
 * Shows a shopping list fetched from a server, grouped by category, and lets the user add an item,
 * remove one, or share the list by email. At creation the activity wires two buttons and requests
 * the list. addView rebuilds the screen from the JSON reply and refills categoryNames and
 * categoryIDsByName. The add dialog later reads those to turn a typed category name into an id.
 * Each network method checks connectivity, shows a busy dialog, builds its own Retrofit client
 * whose interceptor attaches stored cookies, and enqueues one call; add and remove request the
 * whole list again when the reply reports success.
 */
package com.zenronor.answers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronor.answers.model.Ingredients;
import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Fraction;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.ToastHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShoppingActivity extends BaseActivity {


    /**
     * Holds the add-item dialog. Each showAddIngredientDialog call replaces it, and the close and
     * add listeners dismiss whatever this field holds when they run.
     */
    private Dialog dialog;
    private LinearLayout loadView;
    /**
     * Maps a category's display name to its id, refilled by addView from grocery_cats. If two ids
     * share one name, the id iterated last wins, while categoryNames lists that name twice.
     */
    private HashMap<String,String> categoryIDsByName=new HashMap<>();
    /**
     * Category names in the order the reply's keys iterate. The list is empty until the first
     * reply is parsed, so a dialog opened before then offers no suggestions.
     */
    private ArrayList<String> categoryNames=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this screen's layout inside frameLayout, a container the base class provides,
        // instead of calling setContentView.
        getLayoutInflater().inflate(R.layout.activity_shopping, frameLayout);
        // Set before initUi because every network method, alert and toast in this class uses
        // mContext.
        mContext = this;
        checkUncheck(1);
        initUi();
    }

    private void initUi() {
        shopping_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddIngredientDialog();
            }
        });
        shopping_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });
        // loadView must be found before the list request starts, since addView clears and fills it
        // when the reply arrives.
        loadView = findViewById(R.id.loadView);
        webRequestShoppingList();
    }

    public void showAddIngredientDialog() {
        // A fresh dialog is built on every tap, so its fields start empty and its adapter sees the
        // current categoryNames.
        dialog = new Dialog(ShoppingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.diloag_addshopping);
        // With cancel and outside touch disabled, only the close icon or the add button can
        // dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView close = dialog.findViewById(R.id.close);
        final EditText edit_ingredient = dialog.findViewById(R.id.edit_ingredient);
        final AutoCompleteTextView edit_Category = dialog.findViewById(R.id.edit_Category);
        TextView tv_additem = dialog.findViewById(R.id.tv_additem);

        // Suggestions appear after the first typed character.
        edit_Category.setThreshold(1);

//set adapter to it
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,categoryNames);
        // The adapter takes categoryNames as it is when the dialog opens. A list reload does not
        // update an open dialog.
        edit_Category.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Log.w("allStrings","are"+ categoryNames.size());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_additem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String ingredient = edit_ingredient.getText().toString().trim();
                String categoryName = edit_Category.getText().toString().trim();
                // An empty ingredient returns before dismiss, so the dialog stays open for another
                // try and no request is sent.
                if (ingredient.equalsIgnoreCase("")){
                    ToastHelper.showToast(mContext,"Please Enter Ingredient");
                    return;
                } else{
                    // The lookup is an exact, case-sensitive HashMap match on the trimmed text.
                    // For example, "produce" fails when the list holds "Produce" and shows the
                    // toast, after which the dialog still closes below.
                    if (categoryIDsByName.containsKey(categoryName)){
                        String category_id = categoryIDsByName.get(categoryName);
                        Log.w("category_id","are"+ category_id);
                        addShoppingItem(ingredient,category_id);
                    }else{
                        ToastHelper.showToast(mContext,"Please Select correct category");
                    }
                }
                // Reached after a valid add and after a wrong category, but never after an empty
                // ingredient.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A transition of 0, 0 turns off the enter animation each time this activity resumes.
        overridePendingTransition(0, 0);
    }


    /**
     * Fetches the whole list and hands the reply text to addView. Offline, it shows an alert and
     * returns before any busy dialog or request exists.
     */
    public void webRequestShoppingList() {
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        // mBusyDialog is an inherited field replaced by each request. Callbacks dismiss whichever
        // dialog the field holds when their reply arrives.
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();

        // A new client is built per request. Its interceptor runs for every request sent through
        // it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        final Request.Builder builder = chain.request().newBuilder();
                        // Cookies are read from preferences on each request, so cookies saved
                        // after this client was built are still sent.
                        SharedPreferences pref = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
                        Set<String> cookie = pref.getStringSet("cookie", new HashSet<String>());

                        String coo = "";
                        // Joins the stored cookies with "; ". For example, {"a=1", "b=2"} becomes
                        // "a=1; b=2", in whatever order the set iterates. With no stored cookies
                        // the header is still added, but empty.
                        for (String s : cookie) {
                            if (TextUtils.isEmpty(coo)) {
                                coo = s;
                            } else {
                                coo = coo + "; " + s;
                            }
                        }
                        builder.addHeader("cookie", coo);
                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(builder.build());
                    }
                }).followSslRedirects(true).build();

        // The Gson converter is registered, but the calls here return a raw ResponseBody, so their
        // replies are parsed by hand with org.json.
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://dinneranswers.example/")
                .client(client)
                .build();
        ApiHandler apiHandler = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = apiHandler.getshoppingweb();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                // A non-2xx reply only closes the busy dialog. The rows already on screen stay.
                if (response.isSuccessful()) {
                    String strResponse = Helper.fromStream(response.body().byteStream()).toString();
                    // Retrofit on Android delivers this callback on the main thread, which addView
                    // needs because it changes views.
                    addView(strResponse);
                    Log.d("TAG", "strResponse: " + strResponse);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Rebuilds the list from the reply. items.cats is either an object of categories or an array
     * of them. Each category has grocName and an ingredients object whose entries carry name,
     * amount, unit, ingIDs and recipeIDS. items.grocery_cats maps category id to name.
     */
    public void addView(String strResponse) {
        // Clearing first makes a reload replace the rows instead of adding a second copy.
        loadView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        try {
            JSONObject jsonobjectMain = new JSONObject(strResponse);
            JSONObject jsonobject_items = jsonobjectMain.getJSONObject("items");
            // optJSONObject returns null when cats is an array or absent, which selects the array
            // branch below.
            JSONObject jsonobject = jsonobject_items.optJSONObject("cats");
            if (jsonobject!=null){
                Iterator iterator = jsonobject.keys();
                while (iterator.hasNext()){
                    String keyValue = (String)iterator.next();
                    // optString on an object value returns its JSON text, which the next line
                    // parses again.
                    String categoryJson = jsonobject.optString(keyValue);
                    JSONObject itemlist = new JSONObject(categoryJson);
                    String grocName= itemlist.getString("grocName");
                    View categoryRow = inflater.inflate(R.layout.row_shopping, null);
                    ((TextView) categoryRow.findViewById(R.id.title)).setText(grocName);
                    LinearLayout layout_sub = categoryRow.findViewById(R.id.layout_sub);
                    // The category row is added before its ingredients, which go into that row's
                    // layout_sub.
                    loadView.addView(categoryRow);
                    JSONObject jsonObject_Ingredients=itemlist.getJSONObject("ingredients");
                    Iterator it = jsonObject_Ingredients.keys();

                    while (it.hasNext()) {
                        String keyValueIng = (String) it.next();
                        String valueofIngredients = jsonObject_Ingredients.optString(keyValueIng);
                        JSONObject ingredientsobject=new JSONObject(valueofIngredients);
                        String  name= ingredientsobject.getString("name");
                        String  amount= ingredientsobject.getString("amount");
                        String  unit= ingredientsobject.getString("unit");
                        JSONArray  ingIDS= ingredientsobject.getJSONArray("ingIDs");
                        String ingID,recipeID;
                        // With a non-empty ingIDs, the first ingID and first recipe id are used.
                        // Otherwise ingID comes from the scalar "ingID" field and the recipe id
                        // stays empty. recipeIDS must exist in both cases, or getJSONArray throws.
                        if (ingIDS.length()>0){
                            JSONArray  recipeIDS= ingredientsobject.getJSONArray("recipeIDS");
                            ingID=  ingIDS.getString(0);
                            recipeID= recipeIDS.getString(0);
                        }else{
                            ingID= ingredientsobject.getString("ingID");
                            JSONArray  recipeIDS= ingredientsobject.getJSONArray("recipeIDS");
                            recipeID="";
                        }

                        Ingredients bean=new Ingredients();
                        bean.setIngID(ingID);
                        bean.setRecipeID(recipeID);
                        // A non-numeric amount throws here. The catch at the end stops all further
                        // rendering, so later rows are never drawn and the category lists are not
                        // refreshed.
                        Double amountValue=Double.parseDouble(amount);

                        String s1,s2;
                        // Rounds to two places before splitting. For example, 1.5 becomes "1.50",
                        // giving s1 "1" and fractionPart("50"), which passes 0.5 to Fraction.
                        DecimalFormat df = new DecimalFormat("####0.00");
                        String answer = df.format(amountValue);
                        String[] splitssIng = answer.split("\\.");
                        s1 = splitssIng[0].trim();
                        s2 =fractionPart(splitssIng[1]).trim();
                        // A zero whole part is dropped, so an amount of 0.5 shows only its
                        // fraction.
                        if (s1.equalsIgnoreCase("0")) {
                            s1 = "";
                        }
                        // The amount and unit are prefixed only when a whole part or a fraction
                        // remains. For example, s1 "" and s2 "1/2" with "cup sugar" become " 1/2
                        // cup sugar", which the trim below turns into "1/2 cup sugar". Otherwise
                        // the bare name is shown, without its unit.
                        if (!s1.equalsIgnoreCase("") || !s2.equalsIgnoreCase("")) {
                            name=s1+" "+s2+" "+unit+" "+name;
                        }
                        name=name.trim();
                        View row_ingredients = inflater.inflate(R.layout.row_shopping_sub, null);
                        TextView journal_title = row_ingredients.findViewById(R.id.journal_title);
                        LinearLayout tv_delete = row_ingredients.findViewById(R.id.tv_delete);
                        // The bean rides on the view as its tag, so the click handler reads the
                        // ids from the tapped view instead of from loop variables.
                        tv_delete.setTag(bean);
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Ingredients bean=(Ingredients)v.getTag();
                                // Removal sends a request, and the list is drawn again only after
                                // the server confirms.
                                removeIngredient(bean.getIngID(),bean.getRecipeID());
                            }
                        });
                        journal_title.setText(name);
                        layout_sub.addView(row_ingredients);
                    }
                }
            }else{
                // Array shape of cats. Each element is already a JSONObject, so no second parse is
                // needed as in the object branch.
                JSONArray  cats = jsonobject_items.optJSONArray("cats");

                for (int i=0;i<cats.length();i++){
                    JSONObject itemlist = cats.getJSONObject(i);
                    String grocName= itemlist.getString("grocName");
                    View categoryRow = inflater.inflate(R.layout.row_shopping, null);
                    ((TextView) categoryRow.findViewById(R.id.title)).setText(grocName);
                    LinearLayout layout_sub = categoryRow.findViewById(R.id.layout_sub);
                    loadView.addView(categoryRow);
                    JSONObject jsonObject_Ingredients=itemlist.getJSONObject("ingredients");
                    Iterator it = jsonObject_Ingredients.keys();

                    while (it.hasNext()) {
                        String keyValueIng = (String) it.next();
                        String valueofIngredients = jsonObject_Ingredients.optString(keyValueIng);
                        JSONObject ingredientsobject=new JSONObject(valueofIngredients);
                        String  name= ingredientsobject.getString("name");
                        String  amount= ingredientsobject.getString("amount");
                        String  unit= ingredientsobject.getString("unit");
                        JSONArray  ingIDS= ingredientsobject.getJSONArray("ingIDs");
                        String ingID,recipeID;
                        if (ingIDS.length()>0){
                            JSONArray  recipeIDS= ingredientsobject.getJSONArray("recipeIDS");
                            ingID=  ingIDS.getString(0);
                            recipeID= recipeIDS.getString(0);
                        }else{
                            ingID= ingredientsobject.getString("ingID");
                            JSONArray  recipeIDS= ingredientsobject.getJSONArray("recipeIDS");
                            recipeID="";
                        }

                        Ingredients bean=new Ingredients();
                        bean.setIngID(ingID);
                        bean.setRecipeID(recipeID);
                        // In the array shape, amount is split as received. A whole number such as
                        // "2" has no '.', and so no fraction part.
                        String temp[]=amount.split("\\.");
                        String s1,s2;
                        s1=temp[0].trim();
                        // Without the two-place rounding of the object branch, "0.333" reaches
                        // Fraction as 0.333. "1.5" gives s1 "1" and fractionPart("5"), which is
                        // 0.5.
                        s2=temp.length>1 ? fractionPart(temp[1]).trim() : "";
                        if (s1.equalsIgnoreCase("0")){
                            s1="";
                        }
                        if (!s1.equalsIgnoreCase("") || !s2.equalsIgnoreCase("")){
                            name=s1+" "+s2+" "+unit+" "+name;
                        }
                        name=name.trim();

                        View row_ingredients = inflater.inflate(R.layout.row_shopping_sub, null);
                        TextView journal_title = row_ingredients.findViewById(R.id.journal_title);
                        LinearLayout tv_delete = row_ingredients.findViewById(R.id.tv_delete);
                        tv_delete.setTag(bean);
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Ingredients bean=(Ingredients) v.getTag();
                                removeIngredient(bean.getIngID(),bean.getRecipeID());
                            }
                        });
                        journal_title.setText(name);
                        layout_sub.addView(row_ingredients);
                    }
                }
            }
        // grocery_cats is read after all rows are drawn. If it is missing, getJSONObject throws
        // before the clears below, so the previous category lists stay in use.
        JSONObject jsonobject_cats = jsonobject_items.getJSONObject("grocery_cats");
            // Both collections are emptied together so that names and ids stay paired for the add
            // dialog.
            categoryNames.clear();
            categoryIDsByName.clear();
       Iterator iterator = jsonobject_cats.keys();
            while (iterator.hasNext()){
                String keyValue = (String)iterator.next();
                String categoryName = jsonobject_cats.optString(keyValue);
                categoryNames.add(categoryName);
                // The key is the id and the value is the display name. The map is inverted here so
                // a chosen name leads back to its id.
                categoryIDsByName.put(categoryName,keyValue);
            }
        } catch (Exception e) {
            // Any parse error ends rendering here. Rows added before the error stay on screen and
            // no message is shown.
            Log.w("Exception","are"+ e.getMessage());
        }
    }

    /**
     * Prefixes "0." to the digits after the point, so "25" becomes 0.25, and converts that with
     * Fraction. A "0/1" result maps to an empty string, so no fraction text is shown for it.
     * Non-digit input throws NumberFormatException, which reaches addView's catch.
     */
    public String fractionPart(String decimals) {
        String value = "0." + decimals;
        String answers = Fraction.toFraction(Double.parseDouble(value));
        if (answers.equalsIgnoreCase("0/1")) {
            return "";
        } else {
            return answers;
        }

    }

    /**
     * Sends the ingredient id, a fixed true flag and the recipe id, which is empty for entries
     * that had no ingIDs. A "Success" of "1", in any case, reloads the list. Any other value
     * leaves the screen as it is, with no message.
     */
    public void removeIngredient(String ingID, String recipeid) {
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        final Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences pref = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
                        Set<String> cookie = pref.getStringSet("cookie", new HashSet<String>());

                        String coo = "";
                        for (String s : cookie) {
                            if (TextUtils.isEmpty(coo)) {
                                coo = s;
                            } else {
                                coo = coo + "; " + s;
                            }
                        }
                        builder.addHeader("cookie", coo);
                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(builder.build());
                    }
                }).followSslRedirects(true).build();

        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://dinneranswers.example/")
                .client(client)
                .build();
        ApiHandler apiHandler = retrofit.create(ApiHandler.class);
        // The remaining steps match the other requests: same cookie interceptor, same form content
        // type, only the endpoint and its arguments differ.
        Call<ResponseBody> call = apiHandler.getRemoveIngredient(ingID,true,recipeid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String strResponse = Helper.fromStream(response.body().byteStream()).toString();
                        JSONObject jsonObject = new JSONObject(strResponse);
                        String success = jsonObject.getString("Success");
                        // Only this value triggers a reload. A missing "Success" key throws and is
                        // swallowed by the empty catch.
                        if (success.equalsIgnoreCase("1")){
                            webRequestShoppingList();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Adds an ingredient under a category id, where categoryID comes from the name-to-id map.
     */
    public void addShoppingItem(String ingredient, String categoryID) {
        // If the reply's "Success" is "1" the list is reloaded. Otherwise the server's "message"
        // is shown as a toast.
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        final Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences pref = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
                        Set<String> cookie = pref.getStringSet("cookie", new HashSet<String>());

                        String coo = "";
                        for (String s : cookie) {
                            if (TextUtils.isEmpty(coo)) {
                                coo = s;
                            } else {
                                coo = coo + "; " + s;
                            }
                        }
                        builder.addHeader("cookie", coo);
                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(builder.build());
                    }
                }).followSslRedirects(true).build();

        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://dinneranswers.example/")
                .client(client)
                .build();
        ApiHandler apiHandler = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = apiHandler.getAddShoppingwebcustom(ingredient,categoryID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String strResponse = Helper.fromStream(response.body().byteStream()).toString();
                        Log.w("strResponse","ate"+ strResponse);
                        JSONObject jsonObject = new JSONObject(strResponse);
                        String success = jsonObject.getString("Success");
                        if (success.equalsIgnoreCase("1")){
                            webRequestShoppingList();
                        }else{
                            // If the reply lacks "message", getString throws, the empty catch
                            // swallows it, and nothing is shown.
                            ToastHelper.showToast(mContext,jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks for a recipient in a dialog built from dialog_email_share. "Okay" sends the trimmed
     * text as it is, even when empty, and "Cancel" only closes the dialog.
     */
    public void showAlert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_email_share, null);
        final EditText username = alertLayout.findViewById(R.id.username);
        alertDialogBuilder.setView(alertLayout)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String usernameStr = username.getText().toString().trim();
                        webRequestForShare(usernameStr);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Asks the server to share the list with the given user. A reply whose "status" is exactly
     * "ok" yields a "response" value that is passed to shareOptionCall. Any other status does
     * nothing.
     */
    public void webRequestForShare(String usernameStr) {
        if (!NetInfo.isOnline(mContext)) {
            AlertMessage.showMessage(mContext, "Network Error",
                    "Please check your network connection, and try again.");
            return;
        }
        mBusyDialog = new BusyDialog(mContext, false, "");
        mBusyDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        final Request.Builder builder = chain.request().newBuilder();
                        SharedPreferences pref = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
                        Set<String> cookie = pref.getStringSet("cookie", new HashSet<String>());
                        String coo = "";
                        for (String s : cookie) {
                            if (TextUtils.isEmpty(coo)) {
                                coo = s;
                            } else {
                                coo = coo + "; " + s;
                            }
                        }
                        builder.addHeader("cookie", coo);
                        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        return chain.proceed(builder.build());
                    }
                }).followSslRedirects(true).build();

        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://dinneranswers.example/")
                .client(client)
                .build();
        ApiHandler apiHandler = retrofit.create(ApiHandler.class);
        Call<ResponseBody> call = apiHandler.getShoppingwebshare(usernameStr);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mBusyDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String strResponse = Helper.fromStream(response.body().byteStream()).toString();
                        Log.d("TAG", "strResponse: " + strResponse);
                        JSONObject jsonObject = new JSONObject(strResponse);
                        // equals is case-sensitive here, unlike the equalsIgnoreCase checks of
                        // "Success" in the add and remove handlers.
                        if (jsonObject.getString("status").equals("ok")) {
                            String params = jsonObject.getString("response");
                            shareOptionCall(params);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mBusyDialog.dismiss();
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Appends the server's token to a fixed path to form the public list link, and wraps it in an
     * anchor after two line breaks. Html.fromHtml turns the whole message into styled text, so the
     * anchor becomes a tappable link in apps that keep styled text.
     */
    public void shareOptionCall(String params) {
        String link = "https://dinneranswers.example/pub-shopping/" + params;
        String linkHtml = "<br /><br /><a href=\"" + link + "\">" + link + "</a>";
        String message = "Check out My Dinner Answers Shopping List for the week!\n\n" + linkHtml;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        i.putExtra(Intent.EXTRA_SUBJECT, "My Dinner Answers Shopping List!");
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + message));
        try {
            // The chooser lets the user pick the sending app. If no activity can handle the
            // intent, the catch shows a toast instead of crashing.
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ShoppingActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }


    }

}
