package m.manochehri.zaniar.hanbanaborina.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.ldoublem.loadingviewlib.view.LVEatBeans;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.b.KurdishEntry;
import m.manochehri.zaniar.hanbanaborina.b.KurdishWord;
import m.manochehri.zaniar.hanbanaborina.b.PersianWord;
import m.manochehri.zaniar.hanbanaborina.c.OnLoadMoreListener;
import m.manochehri.zaniar.hanbanaborina.c.MeaningItem;
import m.manochehri.zaniar.hanbanaborina.c.WordListAdapter;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.config.NetworkChangeReceiver;
import m.manochehri.zaniar.hanbanaborina.database.KurdishToKurdish;
import m.manochehri.zaniar.hanbanaborina.retrofit.ApiClient;
import m.manochehri.zaniar.hanbanaborina.retrofit.GetDataService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * this class specified for search action and show associated words.
 */
public class TypeWordActivity extends AppCompatActivity implements OnShowcaseEventListener {

    //search delay flag.
    private volatile int searchPending = 0;

    //declarations
    private LVEatBeans loadingView;
    public WordListAdapter wordAdapter;
    public static List<MeaningItem> allWords = new ArrayList<>();
    public List<MeaningItem> displayedWords = new ArrayList<>();
    private RecyclerView recyclerView;
    private EditText searchInput;
    private TextView translateText;
    private LinearLayout goLayout;
    public cn.pedant.SweetAlert.SweetAlertDialog loadingDialog;
    private int selectedId;
    private ShowcaseView guideView;
    private boolean showcaseActive;
    private String searchMode;
    private RecyclerView.LayoutManager layoutManager;
    private List<KurdishToKurdish> kurdishWords = new ArrayList<>();
    private List<MeaningItem> matchedWords = new ArrayList<>();
    private BroadcastReceiver networkReceiver;
    private GetDataService dataService;
    // Only the reply to the latest word list request is listed.
    private Call<?> searchCall;
    protected Handler uiHandler;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }
    };

    /**
     * setResult must come before super.onBackPressed, because finishing delivers whatever result
     * is set at that moment.
     */
    @Override
    public void onBackPressed() {
        //initialize values.
        MainActivity.typeWordState = 0;
        Intent returnIntent = new Intent();

        //put selected ids.
        returnIntent.putExtra("idFromType", selectedId);
        // Sent next to idFromType; onResume resets G.pickedWordId to 0.
        returnIntent.putExtra("idFromRecycler", G.pickedWordId);
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_word_actyvity);

        //check android version and set transition listener to present layout.
        Transition transition = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transition = getWindow().getSharedElementEnterTransition();
        }

        // With a shared element enter transition, views are set up only when the transition ends.
        // Until then searchInput and the other view fields are still null.
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    //initialize layout views.
                    initViews();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        } else {
            initViews();
        }
    }

    private void readIntentWord() {
        //get the word from intent extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String word = extras.getString("WORD");
            assert word != null;

            //if we don't have word put nothing.
            if (!word.equals("")) {
                //search with value.
                searchInput.setText(word);
                translateText.setTextColor(Color.BLACK);

                //switch to search query type.
                switch (currentLanguageMode()) {
                    //selected complex modes.
                    case "kurdish to kurdish":
                        searchKurdishToKurdishTranslation();
                        break;

                    //selected simple modes.
                    case "persian":
                        searchPersianTranslation();
                        break;
                    case "kurdish":
                        searchKurdishTranslation();
                        break;
                }
                //set visibility to the view.
                goLayout.setVisibility(View.VISIBLE);

            } else {
                //set hint to text view
                translateText.setText(R.string.translate);
            }

        }
    }

    /**
     * Sets the same manager and adapter again and adds the item animator, then refreshes with
     * whatever displayedWords holds.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(wordAdapter);
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * Views must be looked up before readIntentWord, which writes to searchInput, translateText
     * and goLayout.
     */
    private void initViews() {
        //initialize network receiver.
        networkReceiver = new NetworkChangeReceiver();
        registerNetworkReceiver();

        //get loading view and initialize it.
        loadingView = findViewById(R.id.lv_eatBeans);
        loadingView.setViewColor(Color.parseColor("#541388"));
        loadingView.setEyeColor(Color.parseColor("#f0f3bd"));
        loadingView.setVisibility(View.GONE);

        //get retrofit client.
        dataService = ApiClient.getRetrofit().create(GetDataService.class);

        //get edit text dictionary input.
        searchInput = findViewById(R.id.edtType);

        //get clear edit text imageView.
        ImageView clearButton = findViewById(R.id.imgClearText);

        //get Text view translate.
        translateText = findViewById(R.id.txtTranslate);

        //get layout that contain Text view translate.
        LinearLayout translateLayout = findViewById(R.id.lyTranslate);

        //get layout that clicking on go action.
        goLayout = findViewById(R.id.lyGoImg);
        goLayout.setVisibility(View.GONE);

        //get recycler view for view words.
        recyclerView = findViewById(R.id.recTypeWordActivity);
        recyclerView.setHasFixedSize(true);

        //initialize handler of the UI thread
        uiHandler = new Handler();

        //set layout manager to recycler view.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        //initialize word adapter.
        wordAdapter = new WordListAdapter(displayedWords, recyclerView,
                TypeWordActivity.this, searchInput);
        recyclerView.setAdapter(wordAdapter);

        //read word from intent extras.
        readIntentWord();

        wordAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // remaining is the number of matches not yet shown. Example: 40 matches with 15
                // shown gives remaining = 25, so 15 are added (indexes 15 to 29). The next call sees
                // 40 - 30 = 10 and adds the last 10. With remaining = 0 the placeholder is only added
                // and removed.
                final int remaining = matchedWords.size() - displayedWords.size();

                if (remaining >= 15) {
                    //add a null placeholder while more items load.
                    displayedWords.add(null);
                    wordAdapter.notifyItemInserted(displayedWords.size() - 1);

                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove placeholder item
                            displayedWords.remove(displayedWords.size() - 1);
                            wordAdapter.notifyItemRemoved(displayedWords.size());

                            //add items one by one
                            int start = displayedWords.size();
                            int end = start + 15;

                            // i runs from start + 1 to end and reads i - 1, so the copied indexes
                            // are start to end - 1 of matchedWords.
                            for (int i = start + 1; i <= end; i++) {
                                if (matchedWords.size() > 0) {
                                    displayedWords.add(matchedWords.get(i - 1));
                                }
                                wordAdapter.notifyItemInserted(displayedWords.size());
                            }

                            // Runs after every batch, including one that added nothing.
                            wordAdapter.resetLoading();
                        }
                    }, 1500);

                } else if (remaining >= 0) {
                    //add a null placeholder while more items load.
                    displayedWords.add(null);
                    wordAdapter.notifyItemInserted(displayedWords.size() - 1);

                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove placeholder item
                            displayedWords.remove(displayedWords.size() - 1);
                            wordAdapter.notifyItemRemoved(displayedWords.size());

                            //add items one by one
                            int start = displayedWords.size();
                            int end = start + remaining;

                            for (int i = start + 1; i <= end; i++) {
                                if (matchedWords.size() != 0) {
                                    displayedWords.add(matchedWords.get(i - 1));
                                }
                                wordAdapter.notifyItemInserted(displayedWords.size());
                            }

                            wordAdapter.resetLoading();
                        }
                    }, 1500);

                }
            }
        });

        //set listener to clear edit text.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearch();
            }
        });

        // This watcher is added after readIntentWord, so the setText there does not reach it; that
        // is why readIntentWord starts its own translation lookup.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, final int count) {
                // Debounce for the word list: the first change starts one 1500 ms wait and later
                // changes start nothing until searchPending drops back to 0. The search then reads
                // the current text, so everything typed during the wait is searched once.
                if (searchPending == 0) {
                    searchPending = 1;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1500);
                                searchPending = 0;

                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //update translation for view.
                                        updateTranslation(searchInput.length());
                                        //search words.
                                        searchWords(searchInput.getText().toString());
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change without the debounce, so the single translation lookup
                // follows each keystroke. The word list search waits for the thread above.
                if (editable.toString().equals(""))
                    goLayout.setVisibility(View.GONE);
                else {
                    translateText.setTextColor(Color.BLACK);
                    translateText.setText(getSearchText());
                    //switch mode and show translate.
                    switch (currentLanguageMode()) {
                        //selected complex modes.
                        case "kurdish to kurdish":
                            searchKurdishToKurdishTranslation();
                            break;
                        case "persian to persian":
                            // Only this path handles "persian to persian": it shows a fixed note
                            // and makes no server request.
                            showSelfTranslateNote();
                            break;

                        //selected simple modes.
                        case "persian":
                            searchPersianTranslation();
                            break;
                        case "kurdish":
                            searchKurdishTranslation();
                            break;
                    }
                }
            }
        });

        //set click listener to translate section.
        translateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithWord();
            }
        });

        //set app locale to edit text dictionary input.
        setAppLocale(MainActivity.sourceLanguage);
        searchInput.requestFocus();

        //focus on dictionary input.
        focusSearchInput();

        //set options to recycler view.
        setupRecycler();
    }

    /**
     * Posted so that focus and the soft keyboard are requested once the view is attached and laid
     * out.
     */
    private void focusSearchInput() {
        searchInput.post(new Runnable() {
            public void run() {
            searchInput.requestFocusFromTouch();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(searchInput, 0);
            }
        });
    }

    private void finishWithWord() {
        //send and get the result back to the mainActivity.
        if (!showcaseActive) {
            String searchedWord = "";
            // Empty input sends an empty word and resets selectedId to 0. G.pendingText is set
            // before onBackPressed so it is in place when the result is returned.
            if (!getSearchText().equals(""))
                searchedWord = getSearchText();
            else selectedId = 0;

            G.pendingText = searchedWord;

            onBackPressed();
        }
    }

    private String getSearchText() {
        return searchInput.getText().toString();
    }

    /**
     * For a non-empty reply, the first entry's id becomes selectedId and only the text before the
     * first Arabic comma is shown. For example, "a، b" shows "a". An empty list shows the typed
     * key, and a null body leaves the text as it was.
     */
    private void showKurdishTranslation(List<KurdishEntry> kurdish, String keyKurdish) {
        //reset selected id.
        selectedId = 0;
        //initialization id list.
        List<Integer> idList = new ArrayList<>();
        if (kurdish != null) {
            for (int i = 0; i < kurdish.size(); i++) {
                idList.add(kurdish.get(i).getId());
            }
            if (idList.size() != 0) {
                //set the first element to select id.
                if (selectedId == 0) selectedId = idList.get(0);
                // split always returns at least one element, so valueSplit[0] exists even for an
                // empty meaning.
                String[] valueSplit = kurdish.get(0).getMeaning().split("،");
                //set value to translate text.
                translateText.setText(valueSplit[0]);
                //highlight translate text.
                translateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (!showcaseActive)
                    showTutorial();
            } else {
                //set value to translate text.
                translateText.setText(keyKurdish);
            }
        }
    }

    /**
     * Same rules as showKurdishTranslation, using the definition instead of the meaning.
     */
    private void showKurdishToKurdishTranslation(List<KurdishWord> kurdishWords, String keyKurdish) {
        //reset selected id.
        selectedId = 0;
        //initialization id list.
        List<Integer> idList = new ArrayList<>();
        if (kurdishWords != null) {
            for (int i = 0; i < kurdishWords.size(); i++) {
                idList.add(kurdishWords.get(i).getId());
            }
            if (idList.size() != 0) {
                //set the first element to select id.
                if (selectedId == 0) selectedId = idList.get(0);
                String[] valueSplit = kurdishWords.get(0).getDefinition().split("،");
                //set value to translate text.
                translateText.setText(valueSplit[0]);
                //highlight translate text.
                translateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (!showcaseActive)
                    showTutorial();
            } else {
                //set value to translate text.
                translateText.setText(keyKurdish);
            }
        }
    }

    private void showSelfTranslateNote() {
        //set value to translate text.
        translateText.setText(R.string.note_is_translate_self_persian);

        //hide and gone loading view.
        hideLoading();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Same rules as showKurdishTranslation. Here it is reached only for successful responses.
     */
    private void showPersianTranslation(List<PersianWord> persianList, String keyPersian) {
        //reset selected id.
        selectedId = 0;
        //initialization id list.
        List<Integer> idList = new ArrayList<>();
        if (persianList != null) {
            for (int i = 0; i < persianList.size(); i++) {
                idList.add(persianList.get(i).getId());
            }
            if (idList.size() != 0) {
                //set the first element to select id.
                if (selectedId == 0) selectedId = idList.get(0);
                String[] valueSplit = persianList.get(0).getMeaning().split("،");
                //set value to translate text.
                translateText.setText(valueSplit[0]);
                //highlight translate text.
                translateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (!showcaseActive)
                    showTutorial();
            } else {
                //set value to translate text.
                translateText.setText(keyPersian);
            }
        }
    }

    private void searchKurdishTranslation() {
        //get word from view.
        String keyKurdish = getSearchText();
        //get translate from server.
        //show kurdish translation.
        dataService.getByFieldKurdish("kurdish " + keyKurdish).enqueue(new Callback<List<KurdishEntry>>() {
            @Override
            public void onResponse(Call<List<KurdishEntry>> call, Response<List<KurdishEntry>> response) {
                // There is no isSuccessful check. Retrofit returns a null body for an error
                // status, and the show method then changes nothing.
                showKurdishTranslation(response.body(), keyKurdish);
            }

            @Override
            public void onFailure(Call<List<KurdishEntry>> call, Throwable t) {
            }
        });
    }

    private void searchKurdishToKurdishTranslation() {
        //get word from view.
        String keyKurdish = getSearchText();
        //get translate from server.
        //show kurdish translation.
        dataService.getByFieldKurdishToKurdish("selfkurdish " + keyKurdish).enqueue(new Callback<List<KurdishWord>>() {
            @Override
            public void onResponse(Call<List<KurdishWord>> call, Response<List<KurdishWord>> response) {
                showKurdishToKurdishTranslation(response.body(), keyKurdish);
            }

            @Override
            public void onFailure(Call<List<KurdishWord>> call, Throwable t) {
            }
        });
    }

    private void searchPersianTranslation() {
        //get word from view.
        String keyPersian = getSearchText();
        //get translate from server.

        //show persian translation.
        dataService.getByFieldPersian("persian " + keyPersian).enqueue(new Callback<List<PersianWord>>() {
            @Override
            public void onResponse(Call<List<PersianWord>> call, Response<List<PersianWord>> response) {
                // Error statuses are only logged; the translation text keeps the typed word.
                if (response.isSuccessful()) {
                    showPersianTranslation(response.body(), keyPersian);
                } else Log.i("onResponse", "onResponse1: " + response.code());
            }

            @Override
            public void onFailure(Call<List<PersianWord>> call, Throwable t) {
                Log.i("onResponse", "onResponse: " + t.getCause() + "||" + t.getMessage());
            }
        });
    }

    /**
     * Built on every successful lookup while no guide is showing.
     */
    private void showTutorial() {
        //set showcase properties.
        guideView = new ShowcaseView.Builder(this)
                .withHoloShowcase()
                .setTarget(new ViewTarget(R.id.txtTranslate, this))
                .setContentTitle(R.string.click_to_translate_title)
                .setContentText(R.string.click_to_translate_desc)
                .setStyle(R.style.CustomShowcaseTheme3)
                .setShowcaseEventListener(this)
                .replaceEndButton(R.layout.view_custom_button)
                .withNewStyleShowcase()
                .singleShot(2L)
                .build();
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        showcaseActive = false;
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
        // While this is true, taps on the translation are ignored and no new guide is built.
        showcaseActive = true;
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }

    /**
     * This changes the configuration of the shared resources, so later string lookups use the new
     * locale. The hint is set afterwards so that it is read in that locale.
     */
    public void setAppLocale(String localeCode) {
        //set language code to the resource.
        Locale locale = new Locale(localeCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);

        //set hint language to the edit text of dictionary.
        searchInput.setHint(R.string.hint_edit_text_translate);
    }

    private void hideLoading() {
        loadingView.f();
    }

    /**
     * The first tap clears the text. A tap on empty input leaves with an empty word and selectedId
     * 0.
     */
    private void clearSearch() {
        //clear dictionary input.
        if (getSearchText().equals("")) {
            G.pendingText = "";
            selectedId = 0;
            onBackPressed();
        } else searchInput.setText("");
    }

    /**
     * Runs on every return to the foreground. It resets the shared counters and empties all three
     * lists, including the static allWords, and the list shown with them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //initialize values.
        G.currentActivity = this;
        MainActivity.typeWordState = 0;
        G.pickedWordId = 0;
        matchedWords.clear();
        displayedWords.clear();
        allWords.clear();
        if (wordAdapter != null) {
            uiHandler.removeCallbacksAndMessages(null);
            wordAdapter.resetLoading();
            wordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered; it
     * is caught so onDestroy can finish.
     */
    protected void unregisterNetworkReceiver() {
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //unregister network receiver.
        unregisterNetworkReceiver();
    }

    public void startAnim(View view) {
        hideLoading();
        if (view instanceof LVEatBeans) {
            ((LVEatBeans) view).a(3500);
        }
    }

    /**
     * Both lists, and the list shown, are cleared before the request, and a pending load-more
     * batch is dropped with them. Empty input hides the loading view and sends nothing; lowerText
     * is used only for that length check.
     */
    public void searchWords(String query) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
            loadingView.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.VISIBLE);
        startAnim(loadingView);
        String lowerText = query.toLowerCase(Locale.getDefault());
        uiHandler.removeCallbacksAndMessages(null);
        wordAdapter.resetLoading();
        displayedWords.clear();
        matchedWords.clear();
        wordAdapter.notifyDataSetChanged();

        if (lowerText.length() == 0) {
            hideLoading();
            loadingView.setVisibility(View.GONE);
            searchCall = null;
        } else {

            // allWords is static and shared, so it is cleared here before the new reply fills it.
            allWords.clear();
            searchByMode(query);
        }
    }

    /**
     * The four source and target pairs map to the exact strings the switch statements test. A pair
     * outside them leaves searchMode at its previous value.
     */
    private String currentLanguageMode() {
        if (MainActivity.sourceLanguage.equals("fa") && MainActivity.targetLanguage.equals("ku")) {
            searchMode = "persian";
        } else if (MainActivity.sourceLanguage.equals("ku") && MainActivity.targetLanguage.equals("fa")) {
            searchMode = "kurdish";
        } else if (MainActivity.sourceLanguage.equals("ku") && MainActivity.targetLanguage.equals("ku")) {
            searchMode = "kurdish to kurdish";
        } else if (MainActivity.sourceLanguage.equals("fa") && MainActivity.targetLanguage.equals("fa")) {
            searchMode = "persian to persian";
        }

        return searchMode;
    }

    /**
     * No word list request is made in "persian to persian" mode; the loading view is only hidden.
     */
    private void searchByMode(String query) {
        switch (currentLanguageMode()) {
            case "persian to persian":
                hideLoading();
                loadingView.setVisibility(View.GONE);
                break;

            //selected complex modes.
            case "kurdish to kurdish":
                searchKurdishToKurdish(query);
                break;

            //selected simple modes.
            case "persian":
                searchPersian(query);
                break;
            case "kurdish":
                searchKurdish(query);
                break;
        }
    }

    private void searchPersian(final String query) {
        //get persian word From Server.
        Call<List<PersianWord>> call = dataService.
                getByFieldPersian("containpersian " + query);

        // log our request
        Log.d("TEMP_TAG", "photo url: " + call.request().url().toString());

        searchCall = call;
        call.enqueue(new Callback<List<PersianWord>>() {
            @Override
            public void onResponse(Call<List<PersianWord>> call, Response<List<PersianWord>> response) {
                // A reply to an older request is dropped.
                if (call != searchCall) return;
                //get and analysis of result
                //set persian words.
                hideLoading();
                loadingView.setVisibility(View.GONE);
                if (response.body() != null) {
                    addPersianSearchResults(response.body(), query.toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void onFailure(Call<List<PersianWord>> call, Throwable t) {
                Log.i("onFailure", "onFailure: " + t.getCause() + "||" + t.getMessage());
                hideLoading();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every reply entry is added to allWords, then only entries whose lowercased word contains the
     * query, which the caller lowercases, go to matchedWords. The first 15 also go to displayedWords. Example: 40 matches show 15
     * now and leave 25 for onLoadMore. Entries with a null word are skipped.
     */
    private void addPersianSearchResults(List<PersianWord> queryResults, String query) {

        for (int i = 0; i < queryResults.size(); i++)
            allWords.add(new MeaningItem(queryResults.get(i).getWord(),
                    queryResults.get(i).getMeaning(), queryResults.get(i).getId()));

        for (MeaningItem datum : allWords) {
            //collect matching words.
            if (datum.getWord() != null && datum.getWord().toLowerCase(Locale.getDefault()).contains(query)) {
                matchedWords.add(datum);
                if (displayedWords.size() < 15)
                    displayedWords.add(datum);
            }
        }

        //update view's data
        wordAdapter.notifyDataSetChanged();
    }

    private void searchKurdish(String query) {
        //get kurdish words from server.
        Call<List<KurdishEntry>> call = dataService.getByFieldKurdish("containkurdish " + query);

        searchCall = call;
        call.enqueue(new Callback<List<KurdishEntry>>() {
            @Override
            public void onResponse(Call<List<KurdishEntry>> call, Response<List<KurdishEntry>> response) {
                // A reply to an older request is dropped.
                if (call != searchCall) return;
                //set kurdish entities.
                hideLoading();
                loadingView.setVisibility(View.GONE);
                Log.i("onFailure", "onFailure1: ");
                if (response.body() != null) {
                    addKurdishSearchResults(response.body(), query.toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void onFailure(Call<List<KurdishEntry>> call, Throwable t) {
                Log.i("onFailure", "onFailure: " + t.getCause() + "||" + t.getMessage());
                hideLoading();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same filtering and 15-item first page as addPersianSearchResults.
     */
    private void addKurdishSearchResults(List<KurdishEntry> queryResults, String query) {
        for (int i = 0; i < queryResults.size(); i++)
            allWords.add(new MeaningItem(queryResults.get(i).getWord(),
                    queryResults.get(i).getMeaning(), queryResults.get(i).getId()));

        for (MeaningItem datum : allWords) {
            //collect matching words.
            if (datum.getWord() != null && datum.getWord().toLowerCase(Locale.getDefault()).contains(query)) {
                matchedWords.add(datum);
                if (displayedWords.size() < 15)
                    displayedWords.add(datum);
            }
        }

        //update view's data
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * Same filtering and 15-item first page as addPersianSearchResults, using the definition as
     * the meaning.
     */
    private void addKurdishToKurdishSearchResults(List<KurdishWord> queryResults, String query) {
        for (int i = 0; i < queryResults.size(); i++)
            allWords.add(new MeaningItem(queryResults.get(i).getWord(),
                    queryResults.get(i).getDefinition(), queryResults.get(i).getId()));

        for (MeaningItem datum : allWords) {
            //collect matching words.
            if (datum.getWord() != null && datum.getWord().toLowerCase(Locale.getDefault()).contains(query)) {
                matchedWords.add(datum);
                if (displayedWords.size() < 15)
                    displayedWords.add(datum);
            }
        }

        //update view's data
        wordAdapter.notifyDataSetChanged();
    }

    private void searchKurdishToKurdish(final String query) {
        //get kurdish words from server.
        Call<List<KurdishWord>> call = dataService.getByFieldKurdishToKurdish("containselfkurdish " + query);

        searchCall = call;
        call.enqueue(new Callback<List<KurdishWord>>() {
            @Override
            public void onResponse(Call<List<KurdishWord>> call, Response<List<KurdishWord>> response) {
                // A reply to an older request is dropped.
                if (call != searchCall) return;
                //set kurdish entities.
                hideLoading();
                loadingView.setVisibility(View.GONE);
                if (response.body() != null) {
                    addKurdishToKurdishSearchResults(response.body(), query.toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void onFailure(Call<List<KurdishWord>> call, Throwable t) {
                hideLoading();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void registerNetworkReceiver() {
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * With textLength 0 nothing is looked up; the placeholder string is shown in the bg_answer colour.
     */
    private void updateTranslation(int textLength) {
        if (textLength > 0) {
            goLayout.setVisibility(View.VISIBLE);
            translateText.setTextColor(Color.BLACK);
            translateText.setText(getSearchText());
            //switch mode and show translate.
            switch (currentLanguageMode()) {
                //selected complex modes.
                case "kurdish to kurdish":
                    searchKurdishToKurdishTranslation();
                    break;

                //selected simple modes.
                case "persian":
                    searchPersianTranslation();
                    break;
                case "kurdish":
                    searchKurdishTranslation();
                    break;
            }
        } else {
            translateText.setTextColor(ContextCompat.getColor(this, R.color.bg_answer));
            translateText.setText(R.string.translate);
        }
    }
}
