/*
 * Supplies the views for one row of the score list, one per cell in game.cells[rowIndex]. A cell
 * becomes the shared placeholder view, a score row that is built once and refilled when reused, or
 * an ad banner view. While binding, getView stores each cell's offset as the previous cell's
 * offset plus its height. Cells must therefore be bound in position order, and the first cell must
 * be the placeholder, because every other kind reads position-1. Score rows are found again by
 * child ids 1 to 8. In locked or finished mode, banners are replaced by adBack2 inside a new frame
 * tagged 99999.
 */
package jp.obdeTia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// スコアリスト各行(Adapter)
class PlayerRowAdapter extends BaseAdapter
{
	/**
	 * Selects which entry of game.cells and game.ranks this adapter serves.
	 */
	private final int rowIndex;
	/**
	 * Only textSizes[1] is read: its entries 0 to 3 size the text views with ids 2 to 5,
	 * multiplied by the canvas scale.
	 */
	private final int[][] textSizes;
	private final Context context;
	/**
	 * One view shared by every index-0 cell; the score branch refuses it as a convertView.
	 */
	private final LinearLayout placeholderView;
	final RankView game;

	// Constructor
	// 引数:
	//   int rowIndex -> スコアリスト行番号
	//   LinearLayout placeholderView -> プレースホルダのベースビュー
	//   Context context -> コンテキスト
	//   int[][] textSizes -> 文字サイズの配列
	PlayerRowAdapter(RankView owner, int rowIndex, LinearLayout placeholderView, Context context, int[][] textSizes)
	{
		this.game = owner;
		this.rowIndex = rowIndex;
		this.placeholderView = placeholderView;
		this.context = context;
		this.textSizes = textSizes;
	}

	/**
	 * One list item per cell in this row, including placeholder and ad cells.
	 */
	@Override
	public int getCount()
	{
		return game.cells[rowIndex].length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * No item is enabled, so list items cannot be selected or clicked.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The cell kind is chosen by index: 0 is the placeholder, a negative index (entry cells
		// keep the default -1) is a score, and a positive index is an ad banner key.
		if (game.cells[rowIndex][position].index == 0)
		{
			// プレースホルダの場合
			convertView = placeholderView;
			// The fixed 50 starts the offset chain: position 1 gets offset 0+50 = 50, and after a
			// 42-high portrait score row, position 2 starts at 92.
			game.cells[rowIndex][position].height = 50;
		}
		else if (game.cells[rowIndex][position].index <= 0)
		{
			// スコアの場合
			game.cells[rowIndex][position].offset = game.cells[rowIndex][position-1].offset + game.cells[rowIndex][position-1].height;

			// 広告セル用のビューは再利用しない
			if ((game.config.isLocked || game.config.isFinished) && convertView != null && convertView.getId() == 99999)
			{
				// An ad frame tagged 99999 has no score children, so it is dropped and a new row
				// is built instead.
				convertView = null;
			}
			// In unlocked mode a live banner layout from one of the visibleCount slots may be
			// offered for reuse; it must stay a banner, so it is dropped as well.
			for (int i = 0; i < game.visibleCount; i++)
			{
				if (!game.config.isLocked && !game.config.isFinished && convertView == game.screen.adHandler.banners.get(game.slotIds[i]).outerLayout)
				{
					convertView = null;
				}
			}

			int rank;
			long score;

			// The shared placeholder lacks the score children and is used by other cells, so it is
			// never refilled as a score row.
			if (convertView == placeholderView)
			{
				convertView = null;
			}
			rank = game.cells[rowIndex][position].entry.rank;
			score = game.cells[rowIndex][position].entry.score;

			if (convertView == null)
			{
				// New row: child 0 is the dark background strip and child 1 (id 8) is the framed
				// content row. Inside it, id 1 is the rank box, 5 the rank text, 2 the name, 3 the
				// score and 4 the unit label.
				FrameLayout linearlayout = new FrameLayout(context);

				// rowの背景
				{
					FrameLayout backLayout = new FrameLayout(context);
					backLayout.setBackgroundColor(Color.argb(150,0,0,0));
					{
						// The strip is 24 scaled units high in landscape and 42 in portrait, the
						// same heights later stored for the cell.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)( ((game.screen.isLandscape)? 24:42)*game.canvas.scale ));
						backLayout.setLayoutParams(lp);
					}
					linearlayout.addView(backLayout);
				}

				RelativeLayout rowLayout = new RelativeLayout(context);
				{
					// Only landscape gives the content row an explicit height.
					if (game.screen.isLandscape)
					{
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)( ((game.screen.isLandscape)? 24:42)*game.canvas.scale ));
						rowLayout.setLayoutParams(lp);
					}

					{
						// Zero corner radii plus an inset rectangle draw a yellow frame with edges
						// 1 scaled unit thick at left and right and 0.5 at top and bottom, leaving
						// the inside transparent.
						ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[] {0, 0, 0, 0, 0, 0, 0, 0}, new RectF(1.0f*game.canvas.scale, 0.5f*game.canvas.scale, 1.0f*game.canvas.scale, 0.5f*game.canvas.scale), null));
						drawable.getPaint().setColor(Color.rgb(255, 255, 0));
						GameController.setViewBackground(rowLayout, drawable);
					}
					
					{
						RelativeLayout scoreLayout = new RelativeLayout(context);
						// Id 1 lets the name view sit RIGHT_OF the box and lets the ad images read
						// the box size.
						scoreLayout.setId(1);

						// 順位文字
						{
							TextView textView = new TextView(context);
							textView.setId(5);
							textView.setTypeface(game.canvas.defaultTypeface);
							textView.setPadding(0, (int)(-3.0f*game.canvas.scale), 0, 0);
							RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							rlparam.addRule(RelativeLayout.CENTER_IN_PARENT);
							scoreLayout.addView(textView, rlparam);
						}

						// The rank box is 45x24 scaled units in landscape and 40x42 in portrait,
						// pinned left and centred vertically.
						RelativeLayout.LayoutParams rlparam;
						if (game.screen.isLandscape)
						{
							rlparam = new RelativeLayout.LayoutParams((int) (45*game.canvas.scale), (int) (24*game.canvas.scale));
						}
						else
						{
							rlparam = new RelativeLayout.LayoutParams((int) (40*game.canvas.scale), (int) (42*game.canvas.scale));
						}
						rlparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						rlparam.addRule(RelativeLayout.CENTER_VERTICAL);
						
						{
							// Only the right edge of the rank box gets a visible line, 1 scaled
							// unit wide; the other insets are 0.01 px.
							ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[] {0, 0, 0, 0, 0, 0, 0, 0}, new RectF(0.01f, 0.01f, 1.0f*game.canvas.scale, 0.01f), null));
							drawable.getPaint().setColor(Color.rgb(255, 255, 0));
							drawable.setPadding(0, 0, 0, 0);
							GameController.setViewBackground(scoreLayout, drawable);
						}
						
						rowLayout.addView(scoreLayout, rlparam);
					}
					
					// プレイヤー名
					{
						TextView textView = new TextView(context);
						textView.setId(2);
						textView.setTypeface(game.canvas.defaultTypeface);
						if (game.screen.isLandscape)
						{
							textView.setPadding(0, (int)(0*game.canvas.scale), 0, 0);
						}
						else
						{
							textView.setPadding((int)(0*game.canvas.scale), (int)(0*game.canvas.scale), 0, 0);
						}
						RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						
						if (game.screen.isLandscape)
						{
							rlparam.addRule(RelativeLayout.CENTER_VERTICAL);
							// The name sits right of the rank box (id 1).
							rlparam.addRule(RelativeLayout.RIGHT_OF, 1);
						}
						else
						{
							rlparam.addRule(RelativeLayout.RIGHT_OF, 1);
						}
						rowLayout.addView(textView, rlparam);
					}
					
					// スコア値
					{
						TextView textView = new TextView(context);
						textView.setId(3);
						textView.setTypeface(game.canvas.defaultTypeface);
						textView.setTextColor(Color.rgb(255, 255, 0));
						if (game.screen.isLandscape)
						{
							textView.setPadding((int)(12*game.canvas.scale), (int)(-2*game.canvas.scale), 0, 0);
						}
						else
						{
							textView.setPadding(0, (int)(15*game.canvas.scale), 0, 0);
						}
						RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						if (game.screen.isLandscape)
						{
							rlparam.addRule(RelativeLayout.CENTER_VERTICAL);
							// The score is placed left of the unit label (id 4), so it ends where
							// the unit begins; in portrait it is moved down by 15 scaled units of
							// top padding.
							rlparam.addRule(RelativeLayout.LEFT_OF, 4);
						}
						else
						{
							rlparam.addRule(RelativeLayout.LEFT_OF, 4);
						}
						rowLayout.addView(textView, rlparam);
					}
						
					// タイトル
					{
						TextView textView = new TextView(context);
						textView.setId(4);
						textView.setTypeface(game.canvas.defaultTypeface);
						// The unit text is Japanese or English by locale, with two trailing spaces
						// as a right margin.
						textView.setText(((GameController.isJapanese)? game.config.scoreUnit:game.config.scoreUnitEn)+"  ");
						textView.setTextColor(Color.rgb(255, 255, 0));
						RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						rlparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						// Aligned to the score's baseline (id 3) so the number and its unit share
						// one text line.
						rlparam.addRule(RelativeLayout.ALIGN_BASELINE, 3);
						rowLayout.addView(textView, rlparam);
					}

					// Id 8 lets the second ad image read the content row's width.
					rowLayout.setId(8);
					linearlayout.addView(rowLayout);
					if (game.screen.isLandscape)
					{
						linearlayout.setPadding((int)(40*game.canvas.scale), 0, (int)(40*game.canvas.scale), 0);
					}
					else
					{
						linearlayout.setPadding((int)(28*game.canvas.scale), 0, (int)(28*game.canvas.scale), 0);
					}
				}
				
				convertView = linearlayout;
			}

			// Every property is set on each bind because the view may come back holding another
			// cell's state.
			convertView.setBackgroundColor(Color.TRANSPARENT);

			// 文字列をセット
			((TextView)convertView.findViewById(5)).setText("" + rank);
			((TextView)convertView.findViewById(3)).setText("" + score);

			// フォントサイズを設定
			for (int i = 2; i <= 5; i++)
			{
				((TextView)convertView.findViewById(i)).setTextSize(0, textSizes[1][i-2]*game.canvas.scale);
			}
			
			// Ranks above 100 may not fit the box, so the size shrinks 1 px at a time from the
			// current size plus 1. It stops when the text fits width w (box width minus 5 scaled
			// units), the size reaches 5, or w is negative. Trace from 20 px: 21 is measured and
			// the size set to 20; if 18 is the first size that fits, 17 is applied. Before the box
			// is laid out its width is 0, so w is negative, the loop runs once, and 20 is kept.
			if (rank > 100)
			{
				int w = (int)(convertView.findViewById(1).getWidth() - (5*game.canvas.scale));
				float textSize = ((TextView)convertView.findViewById(5)).getTextSize() + 1;
				float increment = 1.0f;
				Paint tester = new Paint();
				tester.setTypeface(game.canvas.defaultTypeface);
				// 枠に収まるフォントサイズを探索
				do{
					tester.setTextSize(textSize);
					textSize = textSize - increment;
					DebugLog.log("measureText", w, tester.measureText(((TextView)convertView.findViewById(5)).getText().toString()), textSize, 22*game.canvas.scale);
				}
				while (w >= 0 && textSize >= 5 && w < tester.measureText(((TextView)convertView.findViewById(5)).getText().toString()));
				((TextView)convertView.findViewById(5)).setTextSize(0, textSize);
			}
			
			// The row whose rank equals this row's own stored rank gets a faint yellow strip,
			// white rank text and the user's name with a "you" suffix. The else branch resets the
			// same three properties for reused views.
			if (game.ranks[rowIndex] == rank)
			{
				((ViewGroup)convertView).getChildAt(0).setBackgroundColor(Color.argb(30,255,255,0));
				((TextView)convertView.findViewById(5)).setTextColor(Color.rgb(255,255,255));
				((TextView)convertView.findViewById(2)).setTextColor(Color.rgb(255,255,255));
				((TextView)convertView.findViewById(2)).setText("  " + game.screen.userName + ((GameController.isJapanese)? "(あなた)":"(you)"));
			}
			else
			{
				((ViewGroup)convertView).getChildAt(0).setBackgroundColor(Color.argb(150,0,0,0));
				((TextView)convertView.findViewById(5)).setTextColor(Color.rgb(255,255,0));
				((TextView)convertView.findViewById(2)).setTextColor(Color.rgb(255,255,255));
				((TextView)convertView.findViewById(2)).setText("  " + game.cells[rowIndex][position].entry.name);
			}
			
			// Rank -1 marks an ad entry: two ad_point images are overlaid and the text cleared.
			if (rank == -1)
			{
				// 広告項目
				ImageView imageView;
				// ad_point 画像を2つ配置 (a view reused from another ad entry has them already)
				if (convertView.findViewById(6) == null)
				for (int cnt = 0; cnt < 2; cnt++)
				{
					// The images get ids 6 and 7, which the non-ad branch uses to remove them.
					imageView = new ImageView(game.screen.activity);
					imageView.setId(cnt+6);
					imageView.setImageResource(context.getResources().getIdentifier("ad_point", "drawable", context.getPackageName()));
					imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ((RelativeLayout)convertView.findViewById(1)).getLayoutParams().height));
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
					{
						Matrix mx = new Matrix();
						// Both axes are scaled by half the view transform scale divided by the
						// density.
						mx.preScale(0.5f*game.screen.viewTransform.scale/game.screen.density, 0.5f*game.screen.viewTransform.scale/game.screen.density);
						imageView.setImageMatrix(mx);
					}
					if (cnt == 0)
					{
						// The first image is placed by padding: half the rank box width minus 1.5
						// scaled units across, and half its height minus 7 down.
						imageView.setPadding((int)((((RelativeLayout)convertView.findViewById(1)).getLayoutParams().width)/2 - 1.5f*game.canvas.scale), (int)((((RelativeLayout)convertView.findViewById(1)).getLayoutParams().height)/2 - 7.0f*game.canvas.scale), 0, 0);
					}
					else
					{
						// The second image is pushed right by the content row width minus the box
						// width; these are measured widths, which are 0 before the first layout.
						imageView.setPadding(((RelativeLayout)convertView.findViewById(8)).getWidth()-((RelativeLayout)convertView.findViewById(1)).getWidth(), (int)((((RelativeLayout)convertView.findViewById(1)).getLayoutParams().height)/2 - 7.0f*game.canvas.scale), 0, 0);
					}
					((FrameLayout)convertView).addView(imageView);
				}
				((TextView)convertView.findViewById(2)).setText("");
				((TextView)convertView.findViewById(3)).setText("");
				((TextView)convertView.findViewById(4)).setTextColor(Color.argb(0,255,255,0));
				((TextView)convertView.findViewById(5)).setText("");
			}
			else
			{
				((TextView)convertView.findViewById(4)).setTextColor(Color.argb(255,255,255,0));
				// A score view that last showed an ad entry still has images 6 and 7 and a hidden
				// unit label; the label colour was just restored, and both images are removed
				// here.
				ImageView tmp  = (ImageView)convertView.findViewById(6);
				if (tmp != null)
				{
					((FrameLayout)convertView).removeView(tmp);
					((FrameLayout)convertView).removeView(convertView.findViewById(7));
				}
			}
			
			// The stored height is 24 in landscape and 42 in portrait whatever the rank, and it
			// feeds the next cell's offset.
			if (game.screen.isLandscape)
			{
				if (rank>10) game.cells[rowIndex][position].height = 24;
				else game.cells[rowIndex][position].height = 24;
			}
			else
			{
				if (rank>5) game.cells[rowIndex][position].height = 42;
				else game.cells[rowIndex][position].height = 42;
			}
		}
		else
		{
			// 広告の場合
			game.cells[rowIndex][position].offset = game.cells[rowIndex][position-1].offset + game.cells[rowIndex][position-1].height;
			// Ad cells take 52 units in the offset chain.
			game.cells[rowIndex][position].height = 52;
			// adBack2 is a single shared view, and a view may have only one parent, so it is
			// detached from any earlier frame before being added again.
			FrameLayout tmp = (FrameLayout)game.adBack2.getParent();
			if (tmp != null) tmp.removeView(game.adBack2);

			if (game.config.isLocked || game.config.isFinished)
			{
				// A new frame per bind holds adBack2, and its id 99999 keeps score cells from
				// reusing it.
				convertView = new FrameLayout(context);
				((FrameLayout)convertView).addView(game.adBack2);
				convertView.setId(99999);
			}
			else
			{
				// Otherwise the banner keyed by the cell's index supplies its outer layout, the
				// same view the score branch refuses to reuse.
				convertView = game.screen.adHandler.banners.get(game.cells[rowIndex][position].index).outerLayout;
			}
		}
		return convertView;
	}
}
// PlayerRowAdapter
