/*
 * Binds a list of GetShowListRsp posts to a RecyclerView, using a single-image row when a post has
 * exactly one image and a grid row otherwise. notifyData replaces or extends the list.
 * onCreateViewHolder captures the parent's Context and resets the two per-position maps.
 * onBindViewHolder fills in author, text, time, counts and praise state, and highlights topic
 * titles in the text with TopicSpan. Per-row click listeners keep the bound position and read
 * listRsps when tapped; they open detail, picture, profile or login screens, show an options
 * dialog, or send a praise request whose reply (praiseDate) broadcasts
 * SquareShowActivity.REFRESHDATE on success.
 */
package com.evvovo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.utils.AutoUtils;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.dialog.DialogShowItemChoice;
import com.evvovo.dialog.DialogShowItemChoiceSelf;
import com.evvovo.mine.ActivityUserDynamic;
import com.evvovo.mine.LoginActivity;
import com.evvovo.requestbean.SetSourceSharepraiseReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetShowListRsp;
import com.evvovo.responbean.StateSuccessRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.ShowDetailActivity;
import com.evvovo.square.ShowPicDetailActivity;
import com.evvovo.square.ShowTopPicDetailActivity;
import com.evvovo.square.SquareShowActivity;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.TimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Starts empty, so getItemCount is 0 before the first notifyData. After a notifyData with
	 * state 1 it is the caller's own list object, so later appends go into that same list.
	 */
	private List<GetShowListRsp> listRsps = new ArrayList<>();
	/**
	 * Set from the parent in onCreateViewHolder and used afterwards by binding, spans and
	 * listeners to load drawables and colors, start activities, show dialogs and send broadcasts.
	 * The owner's options dialog casts it to Activity, so the parent's context must be one.
	 */
	Context context;
	private static final int TYPE_ONE = 0;
	private static final int TYPE_GRID = 1;

	@Override
	public int getItemViewType(int position) {
		// Exactly one image selects the single-image layout; zero images, or two or more, select
		// the grid layout.
		return listRsps.get(position).imgs.size() == 1 ? TYPE_ONE : TYPE_GRID;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		this.context = parent.getContext();
		RecyclerView.ViewHolder h = null;
		// Both maps are replaced each time a holder is created. onBindViewHolder writes the entry
		// for a position before reading it, so the lookups during binding always find a key.
		map = new HashMap<>();
		mapDetails = new HashMap<>();
		switch (viewType) {
		case TYPE_ONE:
			h = new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_interact_list_item_one, parent, false));
			// Marked not recyclable, so RecyclerView does not rebind this holder for another
			// position.
			h.setIsRecyclable(false);
			break;

		case TYPE_GRID:
			h = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_interact_list_item, parent, false));
			h.setIsRecyclable(false);
			break;
		}
		return h;
	}

	/**
	 * Maps a grid row's position to its image count. The count bounds both the visibility loop and
	 * the image-loading loop.
	 */
	private Map<Integer, Integer> map;
	private Map<Integer, Boolean> mapDetails;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// mapDetails records whether the text row is shown for a position. When TextUtils.isEmpty holds for the
		// notes, the text row is hidden.
		if (TextUtils.isEmpty(listRsps.get(position).notes)) {
			mapDetails.put(position, false);
		} else {
			mapDetails.put(position, true);
		}
		switch (getItemViewType(position)) {
		case TYPE_GRID:
			ViewHolder h = (ViewHolder) holder;
			map.put(position, listRsps.get(position).imgs.size());
			GlideTools.GlideRound(listRsps.get(position).headimg, h.headPhoto, R.drawable.pinglun_photo);
			h.name.setText(listRsps.get(position).locke);
			if (mapDetails.get(position)) {
				h.content.setVisibility(View.VISIBLE);

				// Grid rows highlight every entry of topics; single-image rows below use topicid
				// and the item's own title instead.
				if (listRsps.get(position).topics != null && listRsps.get(position).topics.size() > 0) {
					String title = "";
					String allContent = listRsps.get(position).notes;
					final SpannableString ss = new SpannableString(allContent);// 定义hightlight的字符串
					for (int i = 0; i < listRsps.get(position).topics.size(); i++) {
						title = listRsps.get(position).topics.get(i).title;
						if (!TextUtils.isEmpty(title)) {
							// Only the first occurrence of each title gets a span. For notes "abc
							// topic xyz" and title "topic", start is 4 and the span covers 4 to 9;
							// a title not found in the notes gets no span.
							int start = ss.toString().indexOf(title);
							if (start > -1) {
								// 设置需要hightlight的字符串及其范围
								ss.setSpan(new TopicSpan(listRsps.get(position).topics.get(i).id), start, title.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}

					}
					h.content.setText(ss);

				} else {
					h.content.setText(listRsps.get(position).notes);
				}
				// A ClickableSpan only receives taps when its TextView uses LinkMovementMethod, so
				// this is set whether or not spans were added.
				h.content.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				h.content.setVisibility(View.GONE);
			}

			h.time.setText(TimeType.time(listRsps.get(position).addtime));
			h.pinglun.setText("" + listRsps.get(position).commentnum);
			h.zan.setText("" + listRsps.get(position).praisenum);

			h.zan.setCompoundDrawablesWithIntrinsicBounds(listRsps.get(position).isparised == 1 ? ContextCompat.getDrawable(context, R.drawable.dongtai_zan_after) : ContextCompat.getDrawable(context, R.drawable.dongtai_zan), null, null,
					null);
			h.zan.setTextColor(listRsps.get(position).isparised == 1 ? Color.parseColor("#ee0c00") : Color.parseColor("#999999"));
			h.setTop.setVisibility(listRsps.get(position).settop == 1 ? View.VISIBLE : View.GONE);
			// Shows the first image-count slots and hides the rest. With 4 images, indexes 0 to 3
			// are visible and 4 to 8 are gone.
			for (int i = 0; i < h.imgViews.length; i++) {
				if (i < map.get(position)) {
					h.imgViews[i].setVisibility(View.VISIBLE);
				} else {
					h.imgViews[i].setVisibility(View.GONE);
				}

			}
			for (int i = 0; i < map.get(position); i++) {
				GlideTools.GlideNofit(listRsps.get(position).imgs.get(i), h.imgViews[i], R.drawable.moren_icon);
			}
			// Each listener keeps this bound position, reads listRsps at tap time and dispatches
			// on the tapped view's id.
			h.xiala.setOnClickListener(new clickListener(position));
			h.nine.setOnClickListener(new clickListener(position));
			h.zan.setOnClickListener(new clickListener(position));
			h.layout.setOnClickListener(new clickListener(position));
			h.content.setOnClickListener(new clickListener(position));
			h.headPhoto.setOnClickListener(new clickListener(position));
			break;
		case TYPE_ONE:
			OneViewHolder one = (OneViewHolder) holder;
			GlideTools.GlideRound(listRsps.get(position).headimg, one.headPhoto, R.drawable.pinglun_photo);
			one.name.setText(listRsps.get(position).locke);
			if (mapDetails.get(position)) {
				one.content.setVisibility(View.VISIBLE);

				// A topicid of 0 or less means no highlight, and the plain notes are shown.
				if (listRsps.get(position).topicid > 0) {
					String title = "";
					String allContent = listRsps.get(position).notes;
					final SpannableString ss = new SpannableString(allContent);// 定义hightlight的字符串
					title = listRsps.get(position).title;
					if (!TextUtils.isEmpty(title)) {
						int start = ss.toString().indexOf(title);
						if (start > -1) {
							ss.setSpan(new TopicSpan(listRsps.get(position).topicid), start, title.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置需要hightlight的字符串
						}
					}

					one.content.setText(ss);
				} else {
					one.content.setText(listRsps.get(position).notes);
				}
				one.content.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				one.content.setVisibility(View.GONE);
			}
			one.time.setText(TimeType.time(listRsps.get(position).addtime));
			one.pinglun.setText("" + listRsps.get(position).commentnum);
			one.zan.setText("" + listRsps.get(position).praisenum);
			one.zan.setCompoundDrawablesWithIntrinsicBounds(listRsps.get(position).isparised == 1 ? ContextCompat.getDrawable(context, R.drawable.dongtai_zan_after) : ContextCompat.getDrawable(context, R.drawable.dongtai_zan), null, null, null);
			one.zan.setTextColor(listRsps.get(position).isparised == 1 ? Color.parseColor("#ee0c00") : Color.parseColor("#999999"));
			one.setTop.setVisibility(listRsps.get(position).settop == 1 ? View.VISIBLE : View.GONE);
			// imgs.get(0) exists because this view type is chosen only when imgs has exactly one
			// entry.
			GlideTools.glide2Square(listRsps.get(position).imgs.get(0), one.img, R.drawable.moren_icon, true);
			one.xiala.setOnClickListener(new OneClickListener(position));
			one.zan.setOnClickListener(new OneClickListener(position));
			one.layout.setOnClickListener(new OneClickListener(position));
			one.content.setOnClickListener(new OneClickListener(position));
			one.headPhoto.setOnClickListener(new OneClickListener(position));
			one.img.setOnClickListener(new OneClickListener(position));
			break;

		default:
			break;
		}
	}

	/**
	 * Blue, non-underlined clickable span over a topic title. A tap opens ShowTopPicDetailActivity
	 * with the topic id under BaseConstant.SHOW_ID.
	 */
	private class TopicSpan extends ClickableSpan implements View.OnClickListener {

		int topicid;

		public TopicSpan(int topicid) {
			super();
			this.topicid = topicid;
		}

		@Override
		public void onClick(View widget) {
			// Replaces the TextView's click listener with one that does nothing. After a topic
			// tap, taps on the rest of the text do nothing until the row is bound again and gets
			// its listener back.
			if (widget instanceof TextView) {
				widget.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}
			Intent intent = new Intent(context, ShowTopPicDetailActivity.class);
			intent.putExtra(BaseConstant.SHOW_ID, topicid);
			context.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);

			ds.setColor(ContextCompat.getColor(context, R.color.color_blue));
			ds.setUnderlineText(false); // 去除下划线
		}

	}

	@Override
	public int getItemCount() {
		return listRsps.size();
	}

	/**
	 * State 1 replaces the list with the given one; any other state appends its items to the
	 * current list. In both cases the whole adapter is redrawn.
	 */
	public void notifyData(List<GetShowListRsp> listRsps, int state) {
		if (state == 1) {
			this.listRsps = listRsps;
		} else {
			this.listRsps.addAll(listRsps);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Turns an epoch-millisecond timestamp into a relative-age string by whole-unit division of
	 * the elapsed time, using 30-day months and 12-month years. Example: 5,400,000 ms elapsed
	 * gives min 90 and hour 1, so the hour branch returns 1; 40 days elapsed gives month 1 through
	 * the day branch.
	 */
	public static String time(long times) {
		long currentTime = System.currentTimeMillis();

		long difference = currentTime - times;

		long min = difference / (1000 * 60);
		long hour = difference / (1000 * 60 * 60);
		long day = difference / (1000 * 60 * 60 * 24);
		long month = day / 30;
		long year = month / 12;

		// Checks run from the largest unit down, and the thresholds are strict. Exactly 24 hours
		// still shows 24 hours, and 13 months is the first case to show a year count. Under one
		// minute, or a timestamp in the future, falls through to the final string.
		if (month > 12) {
			return year + "年前";
		} else if (day > 30) {
			return month + "月前";
		} else if (hour > 24) {
			return day + "天前";
		} else if (min >= 60) {
			return hour + "小时前";
		} else if (min > 0 && min < 60) {
			return min + "分钟前";
		}

		return "刚刚";
	}

	/**
	 * Grid row holder. imgViews holds the nine image slots in layout order, so binding can address
	 * them by image index.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout;
		ImageView headPhoto;
		TextView name;
		ImageView xiala;
		TextView content;
		TextView time;
		TextView pinglun;
		TextView zan;
		ImageView img;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		ImageView img5;
		ImageView img6;
		ImageView img7;
		ImageView img8;
		/**
		 * This initializer runs before the constructor body, so every entry starts null and is
		 * filled in the constructor. Only the array gets the views; the fields img to img8 stay null.
		 */
		ImageView[] imgViews = { img, img1, img2, img3, img4, img5, img6, img7, img8 };
		LinearLayout nine;
		TextView setTop;

		public ViewHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.layout);
			headPhoto = (ImageView) itemView.findViewById(R.id.headPhoto);
			name = (TextView) itemView.findViewById(R.id.name);
			xiala = (ImageView) itemView.findViewById(R.id.xiala);
			content = (TextView) itemView.findViewById(R.id.content);
			time = (TextView) itemView.findViewById(R.id.time);
			pinglun = (TextView) itemView.findViewById(R.id.pinglun);
			zan = (TextView) itemView.findViewById(R.id.zan);
			setTop = (TextView) itemView.findViewById(R.id.setTop);
			imgViews[0] = (ImageView) itemView.findViewById(R.id.img);
			imgViews[1] = (ImageView) itemView.findViewById(R.id.img1);
			imgViews[2] = (ImageView) itemView.findViewById(R.id.img2);
			imgViews[3] = (ImageView) itemView.findViewById(R.id.img3);
			imgViews[4] = (ImageView) itemView.findViewById(R.id.img4);
			imgViews[5] = (ImageView) itemView.findViewById(R.id.img5);
			imgViews[6] = (ImageView) itemView.findViewById(R.id.img6);
			imgViews[7] = (ImageView) itemView.findViewById(R.id.img7);
			imgViews[8] = (ImageView) itemView.findViewById(R.id.img8);
			nine = (LinearLayout) itemView.findViewById(R.id.nine);
		}

	}

	/**
	 * Single-image row holder. Its views use one_-prefixed ids, which OneClickListener switches
	 * on.
	 */
	public static class OneViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout;
		ImageView headPhoto;
		TextView name;
		ImageView xiala;
		TextView content;
		TextView time;
		TextView pinglun;
		TextView zan;
		ImageView img;
		TextView setTop;

		public OneViewHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.one_layout);
			headPhoto = (ImageView) itemView.findViewById(R.id.one_headPhoto);
			name = (TextView) itemView.findViewById(R.id.one_name);
			xiala = (ImageView) itemView.findViewById(R.id.one_xiala);
			content = (TextView) itemView.findViewById(R.id.one_content);
			time = (TextView) itemView.findViewById(R.id.one_time);
			pinglun = (TextView) itemView.findViewById(R.id.one_pinglun);
			zan = (TextView) itemView.findViewById(R.id.one_zan);
			setTop = (TextView) itemView.findViewById(R.id.one_setTop);
			img = (ImageView) itemView.findViewById(R.id.one_img);
		}

	}

	/**
	 * Click handler for grid rows, created for each view at bind time with that row's position.
	 */
	private class clickListener implements View.OnClickListener {
		int position;

		public clickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.xiala:
				System.err.println(listRsps.get(position).userid);
				// When logged out, the poster's id is compared with a fixed string instead of a
				// user id. A match opens the owner's options dialog with the show id and top flag;
				// otherwise the general choice dialog opens.
				if (listRsps.get(position).userid.equals(App.getInstance().isLogin()
						? App.getInstance().getCurrentUser().userid
						: "-10000")) {
					new DialogShowItemChoiceSelf((Activity) context, listRsps.get(position).showid, SquareShowActivity.REFRESHDATE, null, listRsps.get(position).settop).show();
				} else {
					new DialogShowItemChoice(context).show();
				}

				break;
			case R.id.zan:
				// A post already praised (isparised 1) ignores the tap. Otherwise a logged-in user
				// sends a praise request answered by praiseDate, and a logged-out user is sent to
				// the login screen.
				if (listRsps.get(position).isparised != 1) {
					if(App.getInstance().isLogin()){
					SetSourceSharepraiseReq req = new SetSourceSharepraiseReq();
					req.showid = listRsps.get(position).showid;
					req.userid = App.getInstance().getCurrentUser().userid;
					App.getInstance().requestJsonData(req, new praiseDate(), null);
				}else {
					intent = new Intent(context, LoginActivity.class);
					IntentUtils.getInstance().startActivity(context, intent);
				}
				}
				break;

			case R.id.layout:
			case R.id.content:
				intent = new Intent(context, ShowDetailActivity.class);
				intent.putExtra("GetInteractListRsp", listRsps.get(position));
				context.startActivity(intent);
				break;
			// Opening a profile needs a login; a logged-out tap goes to the login screen instead.
			case R.id.headPhoto:
				if (App.getInstance().isLogin()) {
					intent = new Intent(context, ActivityUserDynamic.class);
					intent.putExtra("userid", listRsps.get(position).userid);
					IntentUtils.getInstance().startActivity(context, intent);
				} else {
					intent = new Intent(context, LoginActivity.class);
					IntentUtils.getInstance().startActivity(context, intent);
				}
				break;
			case R.id.nine:
				intent = new Intent(context, ShowPicDetailActivity.class);
				// The cast needs imgs to be an ArrayList at runtime, or it throws
				// ClassCastException.
				intent.putStringArrayListExtra("showpics", (ArrayList<String>) listRsps.get(position).imgs);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same dispatch as clickListener but for single-image rows, keyed on one_ ids. Here the single
	 * image view, not a grid container, opens the picture viewer.
	 */
	private class OneClickListener implements View.OnClickListener {
		int position;

		public OneClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.one_xiala:
				// TextUtils.equals accepts null on either side, unlike the equals call in the grid
				// listener.
				if (TextUtils.equals(listRsps.get(position).userid, App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : "-10000")) {
					new DialogShowItemChoiceSelf((Activity) context, listRsps.get(position).showid, SquareShowActivity.REFRESHDATE, null, listRsps.get(position).settop).show();
				} else {
					new DialogShowItemChoice(context).show();
				}

				break;
			case R.id.one_zan:
				if (listRsps.get(position).isparised != 1) {
					if(App.getInstance().isLogin()){
					SetSourceSharepraiseReq req = new SetSourceSharepraiseReq();
					req.showid = listRsps.get(position).showid;
					req.userid = App.getInstance().getCurrentUser().userid;
					App.getInstance().requestJsonData(req, new praiseDate(), null);
				}else {
					intent = new Intent(context, LoginActivity.class);
					IntentUtils.getInstance().startActivity(context, intent);
				}
				}
				break;

			case R.id.one_layout:
			case R.id.one_content:
				intent = new Intent(context, ShowDetailActivity.class);
				intent.putExtra("GetInteractListRsp", listRsps.get(position));
				context.startActivity(intent);
				break;
			case R.id.one_headPhoto:
				if (App.getInstance().isLogin()) {
					intent = new Intent(context, ActivityUserDynamic.class);
					intent.putExtra("userid", listRsps.get(position).userid);
					IntentUtils.getInstance().startActivity(context, intent);
				} else {
					intent = new Intent(context, LoginActivity.class);
					IntentUtils.getInstance().startActivity(context, intent);
				}
				break;
			case R.id.one_img:
				intent = new Intent(context, ShowPicDetailActivity.class);
				intent.putStringArrayListExtra("showpics", (ArrayList<String>) listRsps.get(position).imgs);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the praise reply. A positive state broadcasts REFRESHDATE so receivers can reload,
	 * and the server message is shown as a toast whatever the state. listRsps itself is not
	 * changed here.
	 */
	private class praiseDate implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			if (response.state > 0) {
				Intent intent = new Intent(SquareShowActivity.REFRESHDATE);
				context.sendBroadcast(intent);
			}
			Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
		}

	}

}
