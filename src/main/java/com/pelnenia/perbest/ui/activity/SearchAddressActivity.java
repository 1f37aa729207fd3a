/*
 * Looks up places by name and lists them, and a tap opens PoiPanoramaActivity at the chosen
 * place's coordinates. The keyboard action and the search button both call search, which reads the
 * keyword and runs the Geocoder lookup on AppExecutors' network thread. The result is posted back
 * to the UI thread, where show replaces both the address list and the adapter's labels, so list
 * positions stay matched. The keyword extra only pre-fills the field and does not start a search.
 */
package com.pelnenia.perbest.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.AppExecutors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Searches places with Android's Geocoder; a tap opens the panorama at the place. */
public class SearchAddressActivity extends Activity {
    private EditText etKeyword;
    private ArrayAdapter<String> adapter;
    /**
     * Row n of the adapter is addresses.get(n). This is null until the first search answers, but
     * the list has no rows before then, so no tap can reach it.
     */
    private List<Address> addresses;

    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchAddressActivity.class).putExtra("keyword", keyword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        etKeyword = findViewById(R.id.etKeyword);
        etKeyword.setText(getIntent().getStringExtra("keyword"));
        // Any editor action, not only the search key, triggers a search and is reported as
        // handled.
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        findViewById(R.id.btnSearch).setOnClickListener(v -> search());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Address address = addresses.get(position);
            PoiPanoramaActivity.start(this, address.getLatitude(), address.getLongitude(), name(address));
        });
    }

    private void search() {
        String text = etKeyword.getText().toString().trim();
        // Blank or whitespace-only input stops here with a toast, and no lookup is made.
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.enter_place, Toast.LENGTH_SHORT).show();
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        AppExecutors.runNetworkIO(() -> {
            List<Address> found;
            try {
                // Asks for at most 10 matches. An IOException is turned into an empty result
                // below, so the user sees the no-result toast rather than an error.
                found = geocoder.getFromLocationName(text, 10);
            } catch (IOException e) {
                found = null;
            }
            List<Address> result = found == null ? new ArrayList<>() : found;
            runOnUiThread(() -> show(result));
        });
    }

    private void show(List<Address> result) {
        addresses = result;
        adapter.clear();
        for (Address address : result) {
            adapter.add(name(address));
        }
        if (result.isEmpty()) {
            Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
        }
    }

    private static String name(Address address) {
        // The feature name is used for both the row label and the panorama's name. When it is
        // null, the first address line is used instead.
        return address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
    }
}
