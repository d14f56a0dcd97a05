/*
 * Turns a list of GameItem values into list rows. The list view asks getCount for the number of
 * rows and getView for each one, which fills the game_item layout with the game's name and its
 * logo. The logo is found by its drawable name at draw time. Item ids are simply the positions.
 */
package com.ixrorel.membts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each game of the list as a row with its logo and its name.
 */
public class GameListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GameItem> gameList;
    /**
     * Used only for its layout inflater when a new row has to be built; context serves the
     * resource lookups.
     */
    private final Activity parentActivity;

    public GameListAdapter(Context context, List<GameItem> gameList, Activity parentActivity) {
        this.context = context;
        this.gameList = gameList;
        this.parentActivity = parentActivity;
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it stands, and both the name and the logo are set again
        // below, so nothing from an earlier game stays on it.
        View view = convertView != null ? convertView
                : parentActivity.getLayoutInflater().inflate(R.layout.game_item, parent, false);
        GameItem gameItem = gameList.get(position);

        TextView textViewGameName = view.findViewById(R.id.textViewGameName);
        textViewGameName.setText(gameItem.getGameName());

        // the logo is looked up by its drawable name, as the screens look up their pictures
        ImageView imageViewGameLogo = view.findViewById(R.id.imageViewGameLogo);
        String imagePath = "@drawable/" + gameItem.getGameLogoResource();
        // For a logo named "logo_x" the lookup is "@drawable/logo_x" in this app's package;
        // getIdentifier gives 0 when no drawable has that name.
        imageViewGameLogo.setImageResource(
                context.getResources().getIdentifier(imagePath, null, context.getPackageName()));
        return view;
    }
}
