/*
 * Shows CountryInfo entries in a RecyclerView, one item_country row each with a name and a flag,
 * and hands the tapped entry to an OnCountryChosenListener. Flags are looked up lazily on bind and
 * cached on each CountryInfo. The list is kept by reference, so changes to it appear only after
 * the adapter is notified.
 */
package app.ui.country;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.country.listener.OnCountryChosenListener;
import streamplayer.blue.playermusic.R;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private Context context;
    private List<CountryInfo> countries;
    private OnCountryChosenListener clickListener;
    private int textColor;

    public CountryAdapter(Context context, List<CountryInfo> countries,
            OnCountryChosenListener clickListener,
            int textColor) {
        this.context = context;
        this.countries = countries;
        this.clickListener = clickListener;
        this.textColor = textColor;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        final CountryInfo info = countries.get(position);

        holder.titleView.setText(info.getCountryName());

        // A color of 0 stands for unset and falls back to black.
        holder.titleView.setTextColor(textColor != 0 ? textColor : Color.BLACK);

        // loadFlag only looks the drawable up on the first bind of each entry; later binds reuse
        // the cached ID.
        info.loadFlag(context);
        if (info.getFlagResId() != -1) {
            holder.flagView.setImageResource(info.getFlagResId());
        } else {
            // Rows are recycled, so the image is cleared to stop the previous country's flag from
            // showing.
            holder.flagView.setImageDrawable(null);
        }

        // A new listener on each bind captures this row's entry, so a recycled view reports the
        // country it shows now.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCountryChosen(info);
            }
        });
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent,
                false);
        return new CountryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {

        private ImageView flagView;
        private TextView titleView;
        private LinearLayout rootView;

        CountryViewHolder(View view) {
            super(view);

            flagView = view.findViewById(R.id.country_flag);
            titleView = view.findViewById(R.id.country_title);
            rootView = view.findViewById(R.id.rootView);
        }
    }
}
