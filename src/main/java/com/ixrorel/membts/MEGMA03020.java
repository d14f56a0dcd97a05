/*
 * Lists games returned by SelectGameListRequest and opens the tapped game's link. onCreate sets up
 * the fixed full-screen window and random background and binds an empty gameList to
 * GameListAdapter. It then waits for the request's result string, parses its "response" array into
 * GameItem objects added to that same list, and notifies the adapter. A tap reads that item's URL
 * and passes it to whichever app handles ACTION_VIEW.
 */
package com.ixrorel.membts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MEGMA03020 extends AppCompatActivity {

    private ImageView imageViewBackground;

    private ListView gameListView;
    private List<GameItem> gameList;
    private GameListAdapter gameListAdapter;

    /**
     * Scratch fields reused for each parsed entry; gameUrl is overwritten again by every list tap.
     */
    private String gameName;
    private String gameUrl;
    private String gameLogoResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);           // 세로 고정시키기
        setContentView(R.layout.megma03020);

        // status, navi bar 감추기
        getWindow().getDecorView().setSystemUiVisibility(
                (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_FULLSCREEN)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

        // 배경 이미지
        imageViewBackground = findViewById(R.id.imageViewBackground);
        // Same random choice as the other screens, picl_01 to picl_24.
        String imagePath = "@drawable/" + "picl_" + String.format("%02d", new Random().nextInt(24) + 1);
        int resID = getResources().getIdentifier(imagePath, null, this.getPackageName());
        imageViewBackground.setImageResource(resID);

        // game list view로 선언한 객체 find
        gameListView = findViewById(R.id.gameListView);
        gameList = new ArrayList<>();

        // 게임 목록 어댑터 객체 생성
        gameListAdapter = new GameListAdapter(getApplicationContext(), gameList, this);
        // The adapter keeps this gameList reference, so items added below appear once
        // notifyDataSetChanged is called.
        gameListView.setAdapter(gameListAdapter);

        // asynctask 실행해서 게임 상세정보 가져오기
        SelectGameListRequest selectGameListRequest = new SelectGameListRequest();
        try {
            // execute().get() waits for the request to finish and hands back its result here,
            // before the list is filled.
            String result = selectGameListRequest.execute().get();

            // A null result skips parsing and leaves the list empty.
            if(result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                // The expected shape is an object whose "response" array holds objects with
                // gameName, gameUrl and gameLogoResource; a missing key throws, and the catch ends
                // parsing with earlier items kept.
                for(int i = 0; i < jsonArray.length(); i ++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    gameName = object.getString("gameName");
                    gameUrl = object.getString("gameUrl");
                    gameLogoResource = object.getString("gameLogoResource");

                    GameItem gameItem = new GameItem(gameName, gameUrl, gameLogoResource);
                    gameList.add(gameItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether parsing succeeded or not, so the view shows whatever made it into the list.
        gameListAdapter.notifyDataSetChanged();

        // 리스트뷰 클릭 이벤트 - 해당 링크로 이동
        gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes gameList directly, which lines up because the adapter was built
                // over the same list.
                gameUrl = gameList.get(position).getGameUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                startActivity(intent);
            }
        });

    } // onCreate method

} // class
