package com.pelririx.volumebooster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.model.MoreGameModel;
import com.pelririx.volumebooster.util.NetworkChecker;

import java.util.ArrayList;

/**
 * The more-games grid: a cell per entry, with a placeholder icon and the entry's name; a tap opens
 * that package's store page.
 */
public class MoreGameAdapter extends RecyclerView.Adapter<MoreGameAdapter.Holder> {

    private final ArrayList<MoreGameModel> games;
    private final Context context;

    /** The third argument is taken as callers pass it; this grid has one form only. */
    public MoreGameAdapter(ArrayList<MoreGameModel> games, Context context, boolean dialog) {
        this.games = games;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_game, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MoreGameModel game = games.get(position);
        holder.nameText.setText(game.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkChecker.openStore(context, "market://details?id=" + game.getPackageName(),
                        "https://play.google.com/store/apps/details?id=" + game.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView nameText;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
