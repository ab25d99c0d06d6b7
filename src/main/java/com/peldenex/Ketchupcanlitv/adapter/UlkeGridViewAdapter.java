/*
 * Binds a list of Ulke items to grid cells built from the channel layout. getCount and getItem
 * read the list passed to the constructor. getView reuses or inflates a cell, loads two images
 * with Glide and fills four text views from the item at that position. The list is stored by
 * reference, so the adapter and the caller share one list object.
 */
package com.peldenex.Ketchupcanlitv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.Ulke;

import java.util.List;

public class UlkeGridViewAdapter extends BaseAdapter {
	private Activity activity;
	private List<Ulke> titleList;

	public UlkeGridViewAdapter(Activity activity, List<Ulke> items) {
		this.activity = activity;
		this.titleList = items;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int location) {
		return titleList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fetched from the activity on the first getView call and kept for every later call.
	 */
	private LayoutInflater inflater;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// A recycled cell still shows the previous item's data, so every view below must be set on
		// each call, not only after inflation.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.channel, null);
		}
		TextView ulke_id = (TextView) convertView
				.findViewById(R.id.baslik_id);

		TextView ulke = (TextView) convertView.findViewById(R.id.suku);
		TextView kategory = (TextView) convertView.findViewById(R.id.baslik);
		TextView ulke_url = (TextView) convertView.findViewById(R.id.baslik_tarih);
		FrameLayout layout = convertView
				.findViewById(R.id.thumb_parent);
		ImageView thumbNail = convertView.findViewById(R.id.thumbnail);
		ImageView baslik_kat_foto = convertView.findViewById(R.id.flag);

		// The placeholder shows until Glide finishes loading, and dontAnimate drops the fade-in.
		Glide.with(activity).load(titleList.get(position).country_foto).placeholder(R.mipmap.logo).dontAnimate().into(thumbNail);

		Glide.with(activity).load(titleList.get(position).ulke_flag).placeholder(R.mipmap.ic_launcher_round).dontAnimate().into(baslik_kat_foto);

		kategory.setText(titleList.get(position).country);
		// The int and the two strings go through String.valueOf, so a null string field shows as
		// the text "null" instead of throwing.
		ulke_id.setText(String.valueOf(titleList.get(position).ulke_id));
		ulke_url.setText(String.valueOf(titleList.get(position).ulke_url));
		ulke.setText(String.valueOf(titleList.get(position).ulke));
		return convertView;
	}

	/**
	 * Clears the list object the caller passed in, not a copy.
	 */
	public void clearData() {
		titleList.clear();
	}
}
