/*
 * Checks the AMap-based screens: the scenic list's map and its nearby map, the audio guide with
 * its sound download and player service, and the route screen with its location fixes and drive,
 * bus and walk searches. Maps are read back through the support fragment that holds them, and
 * markers are compared by title. Route answers are checked from the log under the tag
 * onDriveRouteSearched together with the start and end markers. The sound player is set up through
 * soundPlayer before the guide starts, so that binding to the service and playing the first spot's
 * file work.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belvenix.hgs.activity.DiTuActivity;
import com.belvenix.hgs.activity.HotelListActivity;
import com.belvenix.hgs.activity.MapNavigationActivity;
import com.belvenix.hgs.activity.MapRouteActivity;
import com.belvenix.hgs.activity.MapZhouBianActivity;
import com.belvenix.hgs.activity.ScenicTicketsActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.medioplay.ISoundPlayerService;
import com.belvenix.hgs.medioplay.SoundPlayerService;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.SaveFileHelper;
import com.belvenix.hgs.vo.MapShowDto;

/** Spots on a map, nearby spots, the audio guide and the route to a place. */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

	/**
	 * A Robolectric system property; when true, registering a receiver without saying whether it
	 * is exported fails as it would on Android 14.
	 */
	private static final String EXPORT_FLAGS = "robolectric.validateReceiverExportFlags";

	@Before
	public void setUp() {
		// as Android 14 does for an app that targets SDK 34: a registered receiver must say whether it is exported
		System.setProperty(EXPORT_FLAGS, "true");
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
		// The property is global to the JVM, so it is cleared to keep it from reaching later test
		// classes.
		System.clearProperty(EXPORT_FLAGS);
	}

	@Test
	public void theScenicListsMapShowsAMarkerPerSpot() {
		ScenicTicketsActivity scenic = scenicList();
		scenic.findViewById(R.id.ivTitleBtnRigh).performClick();
		DiTuActivity map = Robolectric.buildActivity(DiTuActivity.class, nextStarted(scenic)).setup().get();
		// The scenic list hands all three spots to its map, one marker each, in list order.
		assertEquals("[龙宫景区, 天星桥景区, 青岩古镇]", titles(map(map)).toString());
	}

	@Test
	public void theNearbyMapShowsTheSpotsOfTheCity() {
		ScenicTicketsActivity scenic = scenicList();
		scenic.findViewById(R.id.select3).performClick();
		MapZhouBianActivity map = Robolectric.buildActivity(MapZhouBianActivity.class, nextStarted(scenic)).setup()
				.get();
		// the default city 安顺
		assertEquals("[龙宫景区, 天星桥景区]", titles(map(map)).toString());
	}

	@Test
	public void theAudioGuideDownloadsASpotsSoundAndPlaysIt() throws Exception {
		ISoundPlayerService player = soundPlayer();
		File sound = spotSound();

		MapNavigationActivity guide = audioGuide();
		AMap map = map(guide);
		assertEquals("[龙宫景区, 天星桥景区, 青岩古镇]", titles(map).toString());
		// Clicking the first marker opens its window and shows the play button.
		map.clickMarker(map.getMapScreenMarkers().get(0));
		View play = guide.findViewById(R.id.btnplay);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();

		assertEquals("龙宫景区", ((TextView) guide.findViewById(R.id.tvplaytitlevalue)).getText().toString());
		// The download and start of play are asynchronous, hence the wait on the bound player's
		// state.
		waitFor("the sound playing", () -> player.isPlaying());
		// The file holds exactly what the server served for the sound's path, proving that the
		// guide downloaded and saved it.
		assertEquals("placeholder /sound/longgong.mp3", new String(Files.readAllBytes(sound.toPath()),
				StandardCharsets.UTF_8));
	}

	@Test
	public void theSoundBarDraggedBeforeThePlayerIsBoundLeavesTheSoundToPlay() throws Exception {
		ISoundPlayerService player = soundPlayer();
		// the spot's sound is kept already, so the play starts at once and binds the player
		Files.write(spotSound().toPath(), "kept".getBytes(StandardCharsets.UTF_8));

		MapNavigationActivity guide = audioGuide();
		AMap map = map(guide);
		map.clickMarker(map.getMapScreenMarkers().get(0));
		guide.findViewById(R.id.btnplay).performClick();
		SeekBar bar = (SeekBar) guide.findViewById(R.id.soundBar);
		// Starting and ending a drag of the bar before the player is bound must leave the sound to
		// play, as the wait below checks.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor("the sound playing", () -> player.isPlaying());
	}

	@Test
	public void theRouteScreenAsksARouteToThePlaceItWasGiven() {
		MapNavigationActivity guide = audioGuide();
		AMap guideMap = map(guide);
		Marker spot = guideMap.getMapScreenMarkers().get(1);
		guideMap.clickMarker(spot);
		guide.findViewById(R.id.btnredirect).performClick();
		Intent it = nextStarted(guide);
		// The route screen receives the clicked spot under ENDPOINTKEY.
		assertEquals("天星桥景区", ((MapShowDto) it.getSerializableExtra(MapRouteActivity.ENDPOINTKEY)).getName());

		ActivityController<MapRouteActivity> screen = Robolectric.buildActivity(MapRouteActivity.class, it).create()
				.start().resume();
		MapRouteActivity route = screen.get();
		AMap map = ((MapView) route.findViewById(R.id.map)).getMap();
		// the map loads before the first location fix comes: the destination's marker, whose window offers the ways
		while (map.getMapScreenMarkers().isEmpty()) {
			// Running one main-looper task at a time stops as soon as the destination marker
			// exists, before the first location fix, rather than draining the whole queue as idle
			// would.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("[天星桥景区]", titles(map).toString());
		map.clickMarker(map.getMapScreenMarkers().get(0));
		// The marker's window offers the ways of travel, and its layout becomes visible on the
		// click.
		assertEquals(View.VISIBLE, route.findViewById(R.id.rlredireect).getVisibility());
		// the fix: the drive route from my location to the spot; then the chosen ways
		screen.visible();
		assertRouteDrawn(map, spot, "DriveRouteResult");
		route.findViewById(R.id.radbus).performClick();
		// Idling runs the bus search and its answer before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertRouteDrawn(map, spot, "BusRouteResult");
		route.findViewById(R.id.radwalk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertRouteDrawn(map, spot, "WalkRouteResult");
	}

	@Test
	public void theRouteIsSearchedAgainWhenTheDeviceMovesFar() {
		MapNavigationActivity guide = audioGuide();
		// The second spot, 天星桥景区, is the route's end in the next two tests.
		Marker spot = map(guide).getMapScreenMarkers().get(1);
		MapRouteActivity route = Robolectric.buildActivity(MapRouteActivity.class, routeTo(guide, spot)).setup()
				.get();
		shadowOf(Looper.getMainLooper()).idle();
		AMap map = ((MapView) route.findViewById(R.id.map)).getMap();
		assertRouteDrawn(map, spot, "DriveRouteResult");
		// the next fix, in 安顺
		AMapLocation moved = new AMapLocation("lbs");
		moved.setLatitude(26.25);
		moved.setLongitude(105.93);
		// A fix far from the first one must trigger a new drive search, and the start marker moves
		// to the new coordinates.
		route.onLocationChanged(moved);
		shadowOf(Looper.getMainLooper()).idle();
		assertRouteDrawn(map, spot, "DriveRouteResult");
		// Marker 0 is the route's start, now at the new fix; marker 1 remains the spot.
		assertEquals(26.25, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(105.93, map.getMapScreenMarkers().get(0).getPosition().longitude, 1e-9);
	}

	@Test
	public void theRouteScreenLocatesNotWhilePausedAndAgainOnResume() {
		MapNavigationActivity guide = audioGuide();
		Marker spot = map(guide).getMapScreenMarkers().get(1);
		ActivityController<MapRouteActivity> screen = Robolectric
				.buildActivity(MapRouteActivity.class, routeTo(guide, spot)).create().start().resume();
		AMap map = ((MapView) screen.get().findViewById(R.id.map)).getMap();
		screen.pause();
		shadowOf(Looper.getMainLooper()).idle();
		// While paused no fix is delivered, so the map has no location and no search has logged an
		// answer.
		assertNull(map.getMyLocation());
		assertTrue(ShadowLog.getLogsForTag("onDriveRouteSearched").isEmpty());
		screen.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(map.getMyLocation());
		assertRouteDrawn(map, spot, "DriveRouteResult");
		// Driving the screen through to destroy ends the location updates it started on resume.
		screen.pause().stop().destroy();
	}

	@Test
	public void theMapsLeaveOutAPlaceWithoutCoordinates() throws Exception {
		HoemFragment home = AppTestSupport.startHome().get();
		// A null latitude for hotel h1 and a null longitude for spot p1 are each enough to drop
		// the place from every map below.
		AppTestSupport.helper().getHotelDao().updateRaw("UPDATE hotel SET latitude = NULL WHERE id = ?", "h1");
		AppTestSupport.helper().getParkInfoDao().updateRaw("UPDATE parkinfo SET longitude = NULL WHERE id = ?", "p1");

		home.findViewById(R.id.btnhotel).performClick();
		HotelListActivity hotels = Robolectric.buildActivity(HotelListActivity.class, nextStarted(home)).setup().get();
		hotels.findViewById(R.id.ivTitleBtnRigh).performClick();
		// The list leaves h1 out before handing places to the map, so the Intent already lacks it.
		assertEquals("[花溪宾馆, 贵阳北站快捷酒店]", names(nextStarted(hotels)));

		home.findViewById(R.id.btnscenic).performClick();
		ScenicTicketsActivity scenic = Robolectric.buildActivity(ScenicTicketsActivity.class, nextStarted(home)).setup()
				.get();
		scenic.findViewById(R.id.ivTitleBtnRigh).performClick();
		assertEquals("[天星桥景区, 青岩古镇]", names(nextStarted(scenic)));
		scenic.findViewById(R.id.select3).performClick();
		MapZhouBianActivity nearby = Robolectric.buildActivity(MapZhouBianActivity.class, nextStarted(scenic)).setup()
				.get();
		assertEquals("[天星桥景区]", titles(map(nearby)).toString());

		home.findViewById(R.id.btnaudiomap).performClick();
		MapNavigationActivity guide = Robolectric.buildActivity(MapNavigationActivity.class, nextStarted(home))
				.setup().get();
		assertEquals("[天星桥景区, 青岩古镇]", titles(map(guide)).toString());
	}

	/** The places a list hands to its map. */
	@SuppressWarnings("unchecked")
	private static String names(Intent map) {
		List<String> names = new ArrayList<String>();
		// The list is read from the map_value_key extra, and the names are kept in list order.
		for (MapShowDto place : (List<MapShowDto>) map.getSerializableExtra("map_value_key")) {
			names.add(place.getName());
		}
		return names.toString();
	}

	/** The guide's "route" button on this spot's window: the route screen's intent. */
	private static Intent routeTo(MapNavigationActivity guide, Marker spot) {
		// The route button acts on the spot whose window is open, so the marker is clicked first.
		map(guide).clickMarker(spot);
		guide.findViewById(R.id.btnredirect).performClick();
		return nextStarted(guide);
	}

	/** The last route search answered with this kind of result, and its route ends at the spot. */
	private static void assertRouteDrawn(AMap map, Marker spot, String kind) {
		List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("onDriveRouteSearched");
		// The log message is the result object's default toString, its class name followed by "@",
		// so the prefix names the kind of route that was answered.
		assertTrue(answers.get(answers.size() - 1).msg.startsWith("com.amap.api.services.route." + kind + "@"));
		List<Marker> ends = map.getMapScreenMarkers();
		// A drawn route shows exactly two markers, the start at index 0 and the end at index 1,
		// and the end must sit on the spot within 1e-9 degrees.
		assertEquals(2, ends.size());
		assertEquals(spot.getPosition().latitude, ends.get(1).getPosition().latitude, 1e-9);
		assertEquals(spot.getPosition().longitude, ends.get(1).getPosition().longitude, 1e-9);
	}

	/** Home → scenic spots. */
	private static ScenicTicketsActivity scenicList() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnscenic).performClick();
		return Robolectric.buildActivity(ScenicTicketsActivity.class, nextStarted(home)).setup().get();
	}

	/** Home → audio guide. */
	/**
	 * The sound player service, whose binder the system hands to whoever binds it by its component; the first
	 * spot's sound file is known to the media player as 60 s long.
	 */
	private static ISoundPlayerService soundPlayer() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created directly, and its binder is registered so that bindService with
		// an Intent for this component receives it.
		SoundPlayerService service = Robolectric.setupService(SoundPlayerService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SoundPlayerService.class),
				new ComponentName(app, SoundPlayerService.class), service.onBind(null));
		// The helper is constructed before the sound's path is registered with the media player
		// below.
		new SaveFileHelper(app);
		// Registers the sound file with the shadow media player as 60000 ms long with no
		// preparation delay, so that it can be prepared and played.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(spotSound().getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The same binder that the system hands out is wrapped here, so the test reads the state
		// of the player that the guide uses.
		return ISoundPlayerService.Stub.asInterface(service.onBind(null));
	}

	/** Where the app keeps the sound of 龙宫景区, the guide's first spot. */
	private static File spotSound() {
		// The file name is fixed, so a test can write it ahead of time to make the guide find the
		// sound already kept.
		return new File(SaveFileHelper.DEFAULT_SOUND_SAVE_PATH, "longgong.mp3");
	}

	private static MapNavigationActivity audioGuide() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnaudiomap).performClick();
		MapNavigationActivity guide = Robolectric.buildActivity(MapNavigationActivity.class, nextStarted(home))
				.setup().get();
		// Idling lets the guide finish loading its markers before a test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return guide;
	}

	/** The map of the screen's map fragment. */
	private static AMap map(FragmentActivity screen) {
		// The map lives in the fragment with id fragamap, so the activity must host that fragment.
		View view = screen.getSupportFragmentManager().findFragmentById(R.id.fragamap).getView();
		// the support library wraps a fragment's view in a frame
		return ((MapView) (view instanceof MapView ? view : ((ViewGroup) view).getChildAt(0))).getMap();
	}

	private static List<String> titles(AMap map) {
		List<String> titles = new ArrayList<String>();
		// Titles follow the order of getMapScreenMarkers, which the tests rely on when they
		// compare lists.
		for (Marker marker : map.getMapScreenMarkers()) {
			titles.add(marker.getTitle());
		}
		return titles;
	}
}
