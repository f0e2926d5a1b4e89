/*
 * Shows a drawer of video categories and an endless list of videos for the chosen category.
 * onCreate builds the toolbar, the drawer and an empty list, then requests the categories.
 * onMenuLoad builds the drawer from them, and takeAction requests the first page of videos;
 * onResponse puts each page into the shared videosList. Scrolling to the bottom requests the next
 * page with the stored nextPageToken, while flag_loading stops scrolling from asking again during
 * a load. Picking a category empties the list, resets the token and starts again from the first
 * page.
 */
package com.zenlavex.smarttube.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.zenlavex.smarttube.C;
import com.zenlavex.smarttube.DynamicUrls;
import com.zenlavex.smarttube.R;
import com.zenlavex.smarttube.Util;
import com.zenlavex.smarttube.data.MenuData;
import com.zenlavex.smarttube.data.VideoData;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements C,
		AbsListView.OnScrollListener {

	private ProgressBar progressBar;
	private ArrayList<VideoData> videosList = new ArrayList<VideoData>();
	private ArrayList<MenuData> menuVector;

	private ArrayAdapter<MenuData> menuAdapter;
	private ArrayAdapter<VideoData> videosListAdaptor;

	private Toolbar toolbar;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout drawer;

	private AQuery aq;
	private boolean flag_loading;
	private String nextPageToken = "";
	private boolean doubleBackToExitPressedOnce;
	/**
	 * Static, so the chosen category outlives this activity instance and is shared with any other
	 * instance in the same process.
	 */
	private static int selectedMenu;

	private void createMenu() {

		menuAdapter = new ArrayAdapter<MenuData>(getApplicationContext(),
				R.layout.drawer_item, menuVector) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = getLayoutInflater().inflate(R.layout.drawer_item, null);
				MenuData obMnuData = getItem(position);

				AQuery aQuery = aq.recycle(v);

				aQuery.id(R.id.textView_title).text(obMnuData.getTitle());
				String img_name;
				// The selected row gets the header color, white text and an icon name ending in
				// "_f". For a category id "10" the name is "ic_10_f", and "ic_10" otherwise.
				if (position == selectedMenu) {
					aQuery.id(R.id.layoutTop).backgroundColor(
							getResources().getColor(R.color.header_color));
					aQuery.id(R.id.textView_title).textColor(Color.WHITE);
					img_name = obMnuData.getId() + "_f";
				} else {
					img_name = obMnuData.getId();
				}

				int resID = Util.getResId(MainActivity.this, "ic_" + img_name);
				aQuery.id(R.id.icon).background(resID);

				return v;
			}
		};

		aq.id(R.id.left_drawer)
				.adapter(menuAdapter)
				.itemClicked(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The selection and the title change first. The list and token are then
						// reset before takeAction, so the new category starts from its first page
						// instead of carrying on with the old category's token.
						selectedMenu = position;
						menuAdapter.notifyDataSetChanged();
						getSupportActionBar().setTitle(
								menuVector.get(selectedMenu).getTitle());
						videosList.clear();
						nextPageToken = "";
						videosListAdaptor.notifyDataSetChanged();
						progressBar.setVisibility(View.VISIBLE);
						takeAction();
						// The drawer is open when an item is clicked, so this toggle closes it.
						menu_Click(null);
					}

				});
	}

	private void fillValue(ArrayList<VideoData> list) {
		final AQuery adapterQuery = new AQuery(this);

		// The adapter wraps videosList itself, so items added to that list later appear after
		// notifyDataSetChanged without a new adapter.
		videosListAdaptor = new ArrayAdapter<VideoData>(getApplicationContext(),
				R.layout.list_row, list) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = getLayoutInflater().inflate(R.layout.list_row, null);

				VideoData obj = getItem(position);

				AQuery aq = adapterQuery.recycle(v);

				aq.id(R.id.tvTitle).text(obj.getTitle());
				aq.id(R.id.tvChannelTitle).text(obj.getChannelTitle());
				aq.id(R.id.tvNoOfViews).text("Views: " + obj.getViewCount());
				aq.id(R.id.tvDuration).text(obj.getDuration());
				aq.id(R.id.imvThumb).image(obj.getHdThumbnail(), true, true);

				return v;
			}
		};

		ListView mListView = (ListView) findViewById(R.id.videoList);
		mListView.setAdapter(videosListAdaptor);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// VideoData is serializable, so the tapped item goes whole to VideoDetailsActivity
				// as an extra under KEY_VIDEO_DATA.
				VideoData videoData = (VideoData) parent.getItemAtPosition(position);

				Intent i = new Intent(getApplicationContext(),
						VideoDetailsActivity.class);
				i.putExtra(KEY_VIDEO_DATA, videoData);
				startActivity(i);

			}

		});
		// The progress bar doubles as the list footer, so it shows at the bottom while a page
		// loads and it counts in onScroll's totalItemCount.
		mListView.addFooterView(progressBar);
		mListView.setOnScrollListener(this);
	}

	private void takeAction() {
		try {

			String id = menuVector.get(selectedMenu).getId();
			// The first page is requested with an empty pageToken; each later page sends the token
			// that the previous response returned.
			String reqURL = new DynamicUrls().URL_VIDEO_LIST
					+ "&videoCategoryId=" + id + "&regionCode="
					+ Util.getCountryCode(this) + "&pageToken=" + nextPageToken;
			progressBar.setVisibility(View.VISIBLE);
			// No scroll asks for another page while this one loads; onResponse clears it.
			flag_loading = true;
			aq.ajax(reqURL, JSONObject.class, this, "onResponse");

		} catch (Exception e) {
		}

	}

	public void menu_Click(View v) {

		if (null != menuVector && menuVector.size() != 0) {

			// Toggles the drawer; with no categories loaded, it does nothing.
			if (drawer.isDrawerOpen(Gravity.LEFT)) {
				drawer.closeDrawer(Gravity.LEFT);
			} else {
				drawer.openDrawer(Gravity.LEFT);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// A second press within 2000 ms of the first goes through the normal back handling.
		// Otherwise a toast asks for another press, and a delayed runnable clears the flag.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast toast = Toast.makeText(MainActivity.this,
				"Please click BACK again to exit", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before any categories exist, so onScroll cannot call takeAction without a
		// menuVector; onResponse clears it after the first page.
		flag_loading = true;
		nextPageToken = "";
		aq = new AQuery(this);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setTitle(R.string.app_name);
		setSupportActionBar(toolbar);
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
				R.string.app_name, R.string.app_name);
		drawer.setDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		drawerToggle.syncState();

		// This must exist before fillValue, which adds it as the list footer.
		progressBar = new ProgressBar(this);

		fillValue(videosList);

		String url = new DynamicUrls().URL_CAT_LIST + "&regionCode="
				+ Util.getCountryCode(this);
		// Only the categories are requested here; the video request waits for onMenuLoad, because
		// takeAction needs a category id.
		aq.ajax(url, JSONObject.class, this, "onMenuLoad");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void onMenuLoad(String url, JSONObject obj, AjaxStatus status) {
		Log.d("###### ", "######### url=" + url);
		Log.d("###### ", "######### obj=" + obj);
		// A failed request gives null: no categories, so no videos are asked for.
		if (obj == null) {
			// flag_loading stays true from onCreate, so scrolling does not ask for videos either.
			return;
		}
		menuVector = Util.getAllMenuItems(obj);
		createMenu();
		takeAction();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			menu_Click(null);
			return true;

		case R.id.action_search:
			startActivity(new Intent(getApplicationContext(),
					SearchActivity.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void onResponse(String url, JSONObject obj, AjaxStatus status) {
		progressBar.setVisibility(View.GONE);
		// videosList, the adapter's backing list, goes to Util.getAllVideosDetails together with
		// the response, and the returned token is kept for the next page request.
		nextPageToken = Util.getAllVideosDetails(videosList, obj, false);
		if (videosList.size() > 0) {
			videosListAdaptor.notifyDataSetChanged();
		}
		// Cleared only here, after the page has been handled, so that onScroll may then ask for
		// the next page.
		flag_loading = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last row, footer included, is visible. For example, first 10 plus 5
		// visible equals 15 in total. An empty list never matches. After the last page the token
		// is "NotAvailable" and no further page is asked for.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount != 0 && !flag_loading
				&& !"NotAvailable".equals(nextPageToken)) {
			// Set before takeAction so that further scroll events during the request do not start
			// another one.
			flag_loading = true;
			takeAction();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
