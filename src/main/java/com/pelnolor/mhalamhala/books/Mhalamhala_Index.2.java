package com.pelnolor.mhalamhala.books;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelnolor.mhalamhala.MainActivity;
import com.pelnolor.mhalamhala.MyExceptionHandler;
import com.pelnolor.mhalamhala.R;
import com.pelnolor.mhalamhala.favorites.DBManager;
import com.pelnolor.mhalamhala.load.HymnDBManager;
import com.pelnolor.mhalamhala.load.PrefAddHymn;

/*
 * Index of the Mhalamhala hymns: loads the hymn table on first launch, builds the
 * filterable hymn list with click and long-click handling, and saves or restores
 * the list position.
 */
public class Mhalamhala_Index extends Fragment {

    Activity context;
    private HymnDBManager userDbManager;
    ProgressDialog progressDialog;
    private SQLiteDatabase database;
    private DBManager dbManager;
    private ListView mainListView ;
    private ArrayAdapter<String> adapter;
    private static final String LIST_INSTANCE_STATE = null;
    private Parcelable mListInsanceState = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        context = getActivity();
        View rootView = inflater.inflate(R.layout.sotho_index, container, false);

        // This replaces the process-wide default handler for all threads each time the view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(
                new MyExceptionHandler(context,
                        MainActivity.class));

        PrefAddHymn userAddHymn = new PrefAddHymn(context,"forMhalamhala");

        // This runs on the UI thread. The flag is cleared only after every row is inserted and the
        // database closed, so if an insert throws, the load runs again on the next launch.
        if (userAddHymn.isFirstTimeLaunch("mhalamhala")) {
            userDbManager = new HymnDBManager(context);
            userDbManager.open2();

            Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
            int length = mhalamhala_hymns.length;
            for (int n = 0; n < length; n++) {
                String ZINOMBOLO_ZE_NGOMA = mhalamhala_hymns[n][0];
                String ITSHOGO_LENGOMA = mhalamhala_hymns[n][1];
                String ISISHWANTO = mhalamhala_hymns[n][2];
                // insert_difela takes title, text and number in that order, unlike the array's
                // number, title, text.
                userDbManager.insert_difela(ITSHOGO_LENGOMA, ISISHWANTO,ZINOMBOLO_ZE_NGOMA);
            }
            Toast.makeText(context, "Table created", Toast.LENGTH_SHORT).show();

            userDbManager.close();
            userAddHymn.setFirstTimeLaunch(false,"mhalamhala");
        }





        if (mListInsanceState != null) {
            mainListView.onRestoreInstanceState(mListInsanceState);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListInsanceState != null) {
            mainListView.onRestoreInstanceState(mListInsanceState);
        }
        // The ad view, list, filter box and clear button are looked up on the activity, not on
        // rootView, so they must exist in the activity's layout by onStart.
        AdView mAdView = (AdView) context.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        int ichopped = mhalamhala_hymns.length;
        String [] values = new String [ichopped];
        for (int n=0; n<ichopped;n++){
            // Row text is "number. title", and the click handler depends on this form to recover
            // the title.
            values[n] = mhalamhala_hymns[n][0] + ". " +mhalamhala_hymns[n][1];
        }

        mainListView =  ( ListView ) context.findViewById( R.id.listview1 );
        adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1,values ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView listItem = (TextView)view.findViewById(android.R.id.text1);
                listItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Position counts within the current, possibly filtered, list, so striping follows
                // the visible rows: even rows light grey, odd rows white.
                if(position%2 ==0) {
                    view.setBackgroundColor(Color.rgb(238, 233, 233));
                } else {
                    view.setBackgroundColor(Color.rgb(255, 255, 255));
                }
                return view;
            }
        };
        mainListView.setAdapter(adapter);


        mainListView.setTextFilterEnabled(true);
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String SonLetterUserTapped = "";
                // Get the view's text
                TextView tv = (TextView) view;
                // Toast with the view's text
                Toast.makeText(context, "hymn:"+ tv.getText().toString(), Toast.LENGTH_LONG).show();

                // Strip the hymn number to get the title
                SonLetterUserTapped = tv.getText().toString().replace("0","").replace("1","").replace("2","").replace("3","").replace("4","").replace("5","").replace("6","").replace("7","").replace("8","").replace("9","").replace(". ","");
                // Lookups below use the row text with every digit and every ". " removed. For
                // example, "12. Title" gives "Title", so they match only stored titles that
                // contain neither.
                dbManager = new DBManager(context);
                dbManager.open();
                Cursor cursor2 = dbManager.fetch_single("MYHISTORY", SonLetterUserTapped,database);
                // A row found for this title is deleted by the integer id in its first column and
                // then inserted again, so a repeat tap leaves one MYHISTORY entry per title. A
                // non-numeric id makes Integer.valueOf throw.
                if (cursor2.moveToFirst()) {
                    String str = cursor2.getString(1);
                    String str2 = cursor2.getString(0);
                    String str5 = cursor2.getString(2);
                    dbManager.delete_history(Integer.valueOf(str2));
                    dbManager.insert("MYHISTORY", SonLetterUserTapped,"MHALAMHALA");
                } else {
                    dbManager.insert("MYHISTORY",SonLetterUserTapped, "MHALAMHALA");
                }

                dbManager.close();
                Animation animation = new AlphaAnimation((float) 0.3, 1); // fade in from 30% opacity
                animation.setDuration(4000);
                view.startAnimation(animation);
                String ITSHWANTO_NGINGOMA = "";
                String ITSHOGO_LENGOMA = "";
                String ITSHWANTO_LONKE_LENGOMA = "";

                int length = mhalamhala_hymns.length;
                // Column 0 is the number, 1 the title and 2 the full text. Every matching row
                // overwrites the three values, so the last match wins. With no match they stay
                // empty strings.
                for (int n = 0; n < length; n++) {
                    for (int i=0; i<2; i++) {
                        String ZINOMBOLO_ZENGOMA = mhalamhala_hymns[n][1];
                        if (mhalamhala_hymns[n][1].equals(SonLetterUserTapped)) {
                            ITSHWANTO_NGINGOMA = mhalamhala_hymns[n][0];
                            ITSHOGO_LENGOMA = mhalamhala_hymns[n][1];
                            ITSHWANTO_LONKE_LENGOMA = mhalamhala_hymns[n][2];
                        }
                    }
                }

                // Below API 16 the hymn opens in Lower with table AMAGAMA, otherwise in Mhalamhala
                // with table MHALAMHALA. Both get the hymn number as "number" and as "id".
                if (android.os.Build.VERSION.SDK_INT < 16){
                    Intent startNewActivityOpen6 = new Intent(context, Lower.class);
                    startNewActivityOpen6.putExtra("title", ITSHOGO_LENGOMA);
                    startNewActivityOpen6.putExtra("hymn", ITSHWANTO_LONKE_LENGOMA);
                    startNewActivityOpen6.putExtra("number", ITSHWANTO_NGINGOMA);
                    startNewActivityOpen6.putExtra("table", "AMAGAMA");
                    startNewActivityOpen6.putExtra("id", ITSHWANTO_NGINGOMA);
                    startActivity(startNewActivityOpen6);
                } else {
                    Intent startNewActivityOpen6 = new Intent(context, Mhalamhala.class);
                    startNewActivityOpen6.putExtra("title", ITSHOGO_LENGOMA);
                    startNewActivityOpen6.putExtra("hymn", ITSHWANTO_LONKE_LENGOMA);
                    startNewActivityOpen6.putExtra("number", ITSHWANTO_NGINGOMA);
                    startNewActivityOpen6.putExtra("table", "MHALAMHALA");
                    startNewActivityOpen6.putExtra("id", ITSHWANTO_NGINGOMA);
                    startActivity(startNewActivityOpen6);
                }

            }
        });

        mainListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int index, long arg3) {
                TextView tvv = (TextView) v;
                // Favorites store the full row text with its number, e.g. "12. Title", while
                // history stores the stripped title.
                String SonLetterUserTapped = tvv.getText().toString();
                dbManager = new DBManager(context);
                dbManager.open();
                dbManager.insert("MYFAVORITES", SonLetterUserTapped,"MHALAMHALA");
                dbManager.close();

                Toast.makeText(context, "Hymn: " + SonLetterUserTapped +" Added to Favorites", Toast.LENGTH_SHORT).show();
                return true;
            }
        });


        final EditText myFilter = (EditText) context.findViewById(R.id.autoCompleteTextView1);
        myFilter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter keeps rows whose text, or a space-separated word in it,
                // starts with the typed text, ignoring case. Typing "12" therefore matches "12.
                // ...".
                adapter.getFilter().filter(s);

            }
        });

        final ImageButton clear = (ImageButton) context.findViewById(R.id.clear);
        // Visibility is decided once here and does not follow later typing.
        if (myFilter.hasSelection()){
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which clears the filter and shows every
                // row again.
                myFilter.setText("");
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String color = prefs.getString("bgColor", "NULL");
        String size = prefs.getString("fontSizes", "NULL");
    }

    protected void finish() {
        finish();
    }
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Save list state
        state.putParcelable(LIST_INSTANCE_STATE, mainListView.onSaveInstanceState());
        // A copy is kept in the field so onStart and onResume can restore the scroll position when
        // this fragment instance is reused.
        mListInsanceState = mainListView.onSaveInstanceState();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (mListInsanceState != null) {
            mainListView.onRestoreInstanceState(mListInsanceState);
        }
    }

    class LoadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog =new ProgressDialog(getActivity());
            progressDialog.setTitle("Creating table, please wait...");
            progressDialog.show();

        }

        protected String doInBackground(String... args) {

            // This is the same load as the first-launch block in onCreateView. Any exception is
            // only logged, and the first-launch flag is then not cleared.
            try {
                PrefAddHymn userAddHymn = new PrefAddHymn(context,"forMhalamhala");
                userDbManager = new HymnDBManager(context);
                userDbManager.open2();

                Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
                int length = mhalamhala_hymns.length;
                for (int n = 0; n < length; n++) {
                    String ZINOMBOLO_ZE_NGOMA = mhalamhala_hymns[n][0];
                    String ITSHOGO_LENGOMA = mhalamhala_hymns[n][1];
                    String ISISHWANTO = mhalamhala_hymns[n][2];
                    userDbManager.insert_difela(ITSHOGO_LENGOMA, ISISHWANTO,ZINOMBOLO_ZE_NGOMA);
                }
                Toast.makeText(context, "Table created", Toast.LENGTH_SHORT).show();

                userDbManager.close();
                userAddHymn.setFirstTimeLaunch(false,"mhalamhala");
            }
            catch (Exception ex)
            {
                Log.d("ERROR",ex.getMessage());
            }
            return null;
        }
        /**
         * Runs on the UI thread after doInBackground, whether or not the load succeeded, and
         * dismisses the dialog created in onPreExecute.
         */
        protected void onPostExecute(String userid) {
            super.onPostExecute(userid);
            Toast.makeText(getActivity(), "Table Created", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }
}
