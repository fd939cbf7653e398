/*
 * Shows a modal dialog for the last entry of stageData.items, a circular list whose head.prev is
 * the active entry, and turns touches into item taps, volume-dial drags and button presses.
 * handleTouch only records input in dragStart, dragPoint, isDragging and isReleased. render calls
 * drawMenu, which reads that input while the entry is opening or open, draws the backdrop, frames,
 * lines and buttons, advances frame and phase counters and removes a closed entry; render then
 * clears isDragging, so a touch-down counts for one frame. bindGame must run first, because every
 * other reference comes from the game it receives.
 */
package jp.obdeTia;

import java.util.ArrayList;

/*****************************************************************************************

メッセージダイアログ

*****************************************************************************************/
public class MenuController
{
	private GameController gameScreen; // ゲームクラスへの参照

	private BaseScene constants; // 定数セットへの参照
	private AppHelper stageData; // ユーザーデータ・ステージデータへの参照
	private FontRenderer canvas; // キャンバスへの参照
	/**
	 * Set on touch-down. drawMenu hit-tests against it, uses its x as the previous finger x while
	 * a dial is dragged, and moves it to -1000 once an item is handled so no box can match it
	 * again.
	 */
	public TouchPoint dragStart = new TouchPoint(0.0f, 0.0f); // ドラッグ開始位置
	private GeometryUtil hitTester; // ヒットテストへの参照
	/**
	 * Latest finger position. drawMenu treats x and y above zero as a finger still down and x and
	 * y at or below zero as a release; an up event writes 0 and a pending row writes -1.
	 */
	public TouchPoint dragPoint = new TouchPoint(0.0f, 0.0f); // ドラッグ現在位置
	/**
	 * 0 while the BGM dial is dragged, 1 for the SE dial, -1 for neither; it is recomputed only on
	 * a tap that lands on an item row.
	 */
	private int dragTargetIndex = -1; // ドラッグターゲットのインデックス

	boolean isDragging = false; // ドラッグ中か
	/**
	 * Becomes true on every accepted down event, including the ignored ones during the opening
	 * frames. Move and up events update dragPoint only while it is true. It is cleared when a down
	 * arrives during closing and when the queue empties.
	 */
	boolean isReleased = false; // タッチ受付中か
	/**
	 * 0 means the ad icons have not been slid for this dialog. It becomes -1 when
	 * config.isFinished is set or the screen is portrait; otherwise it holds the value returned by
	 * slideIconsFrom, which playMenuSlide later hands back.
	 */
	public int selectedChoice = 0;

	/**
	 * Copies the sub-rectangle buttonBounds[frameIndex][0..3] (x, y, width, height) of the alert
	 * texture to the given box; callers pass a negative width to draw a mirrored half.
	 */
	private void drawFrame(int frameIndex, float posX, float posY, float width, float height)
	{
		canvas.drawEntryRegion(constants.alertTexture, posX, posY, width, height, stageData.buttonBounds[frameIndex][0], stageData.buttonBounds[frameIndex][1],
				stageData.buttonBounds[frameIndex][2], stageData.buttonBounds[frameIndex][3]);
	}

	private void drawMenu()
	{
		// Nothing is drawn unless the queue has an entry, the ranking mode is off and
		// stageData.enabled is set; input is read only from here, so touches also do nothing
		// otherwise.
		AdEntry entry = stageData.items.head;
		if (entry != null && constants.rankingMode == false)
			if (stageData.enabled)
			{
				AdEntry activeMessage = entry.prev;

				canvas.setPivotAndScale(0.0f, 0.0f, 100.0f, 100.0f);

				canvas.setOffset(0, 0);
				canvas.fontSize = 16;

				//フェードアニメーション
				float rate = getOpenRatio();
				// With the entry's enabled flag set, the backdrop uses its full panelHeight alpha
				// at once; otherwise that alpha is scaled by the open or close ratio.
				if (activeMessage.enabled == true)
					canvas.setColor(0, 0, 0, activeMessage.panelHeight);
				else
					canvas.setColor(0, 0, 0, activeMessage.panelHeight * rate);
				// The rectangle starts at the negative view offset, so it covers the whole view
				// rather than just the game area.
				canvas.fillRect(-GameController.viewOffsetX, -GameController.viewOffsetY, GameController.viewWidth, GameController.viewHeight);
				canvas.setColor(255, 255, 255, 255);

				//メニュー項目
				ArrayList<String> labelList = new ArrayList<String>();
				int titleLineCount = 0; // タイトルの行数
				int categoryAdjust = 0; //カテゴリがある場合の追加高さ
				if (activeMessage.name != null)
				{
					// The -1 limit keeps trailing empty strings, so "A\n" gives two lines. The
					// empty line is not drawn but still takes 20 px, and so does every item.
					String[] nameLines = activeMessage.name.split("\n", -1);
					for (int i = 0; i < nameLines.length; i++)
						labelList.add(nameLines[i]);
					titleLineCount = nameLines.length;
					if (activeMessage.category != null)
						categoryAdjust = 7;
				}

				if (activeMessage.category != null)
				{
					String[] nameLines = activeMessage.category.split("\n", -1);
					for (int i = 0; i < nameLines.length; i++)
						labelList.add(nameLines[i]);
				}
				int firstItemLine = labelList.size(); // 項目の開始行 (below the title and category)

				// The slot list is circular, so the walk stops when next comes back to head. BGM
				// and SE slots are replaced by marker strings that the text loop draws as volume
				// dials.
				AdSlot itemNode = activeMessage.slots.head;
				while (itemNode != null)
				{
					if (itemNode.name != null && itemNode.name.equals("BGM"))
						labelList.add("_settingBGM");
					else if (itemNode.name != null && itemNode.name.equals("SE"))
						labelList.add("_settingSE");
					else
						labelList.add(itemNode.name);
					if (itemNode.next == activeMessage.slots.head)
						itemNode = null;
					else
						itemNode = itemNode.next;
				}
				// Half the header height, 20 px per line, the category gap and half the footer
				// height; e.g. header 40, footer 20, five lines and gap 7 give 20 + 100 + 7 + 10 =
				// 137.
				float menuHeight = (float) (stageData.buttonBounds[0][3] / 2 + labelList.size() * 20 + categoryAdjust + stageData.buttonBounds[1][3] / 2);
				float totalHeight = activeMessage.baseY + stageData.buttonBounds[activeMessage.displayCounts[0]][3] / 2 + menuHeight;
				// Centres the dialog plus its button row vertically, then shifts it by baseX; e.g.
				// screenHeight 480 and totalHeight 200 put the top at 140 when baseX is 0.
				float menuTop = activeMessage.baseX + (GameController.screenHeight - totalHeight) / 2.0f; //左上原点の四角のY座標
				if (gameScreen.overlayManager.isVisible() || gameScreen.overlayManager.hasAdIcon())
					stageData.hideNewAppIcon();
				if (activeMessage.phase < 0)
				{
					// Setup runs only on the entry's first frame: slide the ad icons aside in
					// landscape, hide the ads, clear the held button and lay out the buttons.
					if (activeMessage.frame == 0) //最初のフレーム
					{

						if (gameScreen.config.isFinished)
							selectedChoice = -1;
						if (selectedChoice == 0)
						{
							//ボタン座標と角度
							if (gameScreen.isLandscape)
							{
								float[][] touchRects = new float[][] { { -GameController.viewOffsetX, GameController.screenHeight / 2 - 30 - 35, 70, 70 }, { GameController.screenWidth + GameController.viewOffsetX - 70, GameController.screenHeight / 2 - 30 - 35, 70, 70 } };
								float[][] buttonRotations = new float[][] { { -90, 0 }, { 90, 0 } };

								selectedChoice = gameScreen.adHandler.slideIconsFrom(touchRects, buttonRotations, 2, 10);
							}
							else
								selectedChoice = -1;
						}
						gameScreen.adHandler.hideAdIcon();
						gameScreen.adHandler.hideAllBanner();
						//変数リセット系
						activeMessage.hoverRow = -1;
						// Drops any tap point left from before the dialog opened.
						dragStart = GameController.newTouchPoint(0.0f, 0.0f);

						int buttonCount = 0;
						//幅計算
						float totalButtonWidth = 0; //ボタン群合計の幅
						// Button widths are half their bounds width, the same size used when they
						// are drawn.
						for (int btn = 0; btn < 3; btn++)
							if (activeMessage.urls[btn] != null)
							{
								buttonCount++; //ボタン数
								totalButtonWidth += stageData.buttonBounds[activeMessage.displayCounts[btn]][2] / 2;
							}
						// Spare space is the header width minus the button widths. It is divided
						// by 6 for two buttons and by 2 for three. Example: header 400 and two
						// buttons of 80 give 240 / 6 = 40. The buttons start at W/2-80 and W/2,
						// and each moves 40 px outward, to W/2-120 and W/2+40. With three buttons
						// the middle one stays and the outer ones move.
						int buttonMarginTotal = 0;
						if (totalButtonWidth < stageData.buttonBounds[0][2]) //ボタン群が見出し幅よりも小さい
							buttonMarginTotal = (int) (stageData.buttonBounds[0][2] - totalButtonWidth);
						if (buttonCount == 2)
							buttonMarginTotal /= 6;
						if (buttonCount == 3)
							buttonMarginTotal /= 2;
						float buttonStartX = GameController.screenWidth / 2 - totalButtonWidth / 2; //ボタン群左寄せX始点

						for (int btn = 0; btn < 3; btn++)
							if (activeMessage.urls[btn] != null)
							{
								activeMessage.rowX[btn] = buttonStartX;
								// Every button shares one row, directly below the footer frame
								// plus baseY.
								activeMessage.rowY[btn] = menuTop + menuHeight + activeMessage.baseY;
								buttonStartX += stageData.buttonBounds[activeMessage.displayCounts[btn]][2] / 2;
								if (buttonCount == 1) //１つしかない場合はmarginを付けない
									continue;
								if (btn == 0)
									activeMessage.rowX[btn] -= buttonMarginTotal;
								if (buttonCount == 2 && btn == 1 || buttonCount == 3 && btn == 2) //或いは2つ目3つ目の場合
									activeMessage.rowX[btn] += buttonMarginTotal;
							}
					}
					//ホールド時間を数える
					if (activeMessage.holdTime >= 0)
						activeMessage.holdTime++;

					//判定
					if (activeMessage.hoverRow < 0 && isDragging)
					{
						// Runs only before a button is held; each row's hit box is 40px tall,
						// centred on the same rowY formula the text drawing uses. The items are
						// drawn below the title and category lines, so they count from there.
						dragTargetIndex = -1;
						// Example with menuHeight 137, menuTop 140, listOffset 0, five lines, gap
						// 7 and itemIndex 3. The integer part (80 + 7) / 2 is 43, so rowY = 68.5 +
						// 140 + 60 - 43 - 10 = 215.5, and 222.5 after the gap. The hit box then
						// spans 212.5 to 252.5.
						AdSlot itemCursor = activeMessage.slots.head;
						int itemIndex = firstItemLine;
						while (itemCursor != null)
						{
							float rowY = menuHeight / 2.0f + menuTop + activeMessage.listOffset + itemIndex * 20 - ((labelList.size() - 1) * 20 + categoryAdjust) / 2 - 10.0f;
							if (itemIndex >= titleLineCount)
								rowY += categoryAdjust;
							if (hitTester.containsPoint(dragStart.x, dragStart.y, GameController.screenWidth / 2 - stageData.buttonBounds[0][2] / 2, rowY - 10, stageData.buttonBounds[0][2], 40))
							{
								// finish() runs before anything else. For a slot that is not
								// dismissed, the decision sound plays and dragStart is moved away.
								// If the slot pushed a different entry to the end of the queue,
								// drawing stops for this frame with the font size restored.
								itemCursor.finish();
								if (!itemCursor.dismissed)
								{
									gameScreen.soundManager.play(constants.stage); //決定音
									dragStart.x = dragStart.y = -1000f; //項目処理したのですぐリセット
									if (stageData.items.head != null && activeMessage != stageData.items.head.prev)
									{
										canvas.fontSize = 20;
										return;
									}
								}
								if (itemCursor.name != null && itemCursor.name.equals("BGM"))
								{
									dragTargetIndex = 0;
								}
								else if (itemCursor.name != null && itemCursor.name.equals("SE"))
								{
									// Tapping the SE row plays the decision sound again after
									// selecting its dial.
									dragTargetIndex = 1;
									gameScreen.soundManager.play(constants.stage); //決定音
								}
							}
							itemIndex++;
							if (itemCursor.next == activeMessage.slots.head)
								itemCursor = null;
							else
								itemCursor = itemCursor.next;
						}
					}
					else if (dragTargetIndex >= 0 && dragPoint.x > 0.0f && dragPoint.y > 0.0f) //ドラッグ中
					{
						// dragStart.x is advanced each frame, so deltaX is the movement since the
						// last frame and is added to the channel volume; e.g. volume 50 and a 12
						// px move to the right call setChannelVolume(62, index).
						float deltaX = dragPoint.x - dragStart.x;
						dragStart.x = dragPoint.x;
						if (deltaX != 0)
							gameScreen.soundManager.setChannelVolume((int) (deltaX + gameScreen.soundManager.getChannelVolume(dragTargetIndex)), dragTargetIndex);
					}
					//ホールドキャンセル
					if (isReleased == false && activeMessage.hoverRow >= 0 && (dragPoint.x > 0.0f || dragPoint.y > 0.0f))
					{
						// Runs when a down event arrived during closing while a button was held
						// and dragPoint is still positive; the hold and the pending tap are
						// dropped.
						activeMessage.hoverRow = -1;
						isDragging = false;
					}
					// A pending row selects that button and puts dragPoint at -1. The release
					// branch below therefore fires in this same frame with no touch.
					if (activeMessage.pendingRow >= 0)
					{
						activeMessage.hoverRow = activeMessage.pendingRow;
						dragPoint.x = -1.0f;
						dragPoint.y = -1.0f;
					}

					// Button hit boxes reach 20 px above the drawn button. A hit starts the hold:
					// it sets hoverRow, starts holdTime, which counts frames while it is not
					// negative, and copies the tap into dragPoint so the finger reads as down.
					if (activeMessage.hoverRow < 0 && isDragging)
					{
						int buttonIndex = 0;
						while (buttonIndex < 3)
						{
							if (activeMessage.urls[buttonIndex] != null && hitTester.containsPoint(dragStart.x, dragStart.y, activeMessage.rowX[buttonIndex], activeMessage.rowY[buttonIndex] - 20, stageData.buttonBounds[activeMessage.displayCounts[buttonIndex]][2] / 2, stageData.buttonBounds[activeMessage.displayCounts[buttonIndex]][3] / 2 + 20))
							{
								activeMessage.hoverRow = buttonIndex;
								activeMessage.holdTime = 0; //ホールドタイム計算開始
								dragPoint.x = dragStart.x;
								dragPoint.y = dragStart.y; //ホールド中
							}
							buttonIndex++;
						}
					}
					else if (activeMessage.hoverRow >= 0 && dragPoint.x > 0.0f && dragPoint.y > 0.0f)
					{
						// While a button is held, moving the finger outside the button grown by 50
						// px on every side cancels the hold.
						if (hitTester.containsPoint(dragPoint.x, dragPoint.y, activeMessage.rowX[activeMessage.hoverRow] - 50, activeMessage.rowY[activeMessage.hoverRow] - 50, stageData.buttonBounds[activeMessage.displayCounts[activeMessage.hoverRow]][2] / 2 + 100, stageData.buttonBounds[activeMessage.displayCounts[activeMessage.hoverRow]][3] / 2 + 100) == false)
						{
							activeMessage.hoverRow = -1; //ホールド解除
							activeMessage.holdTime = -1;
						} //距離が離れすぎた場合はホールド解除
					}
					else if (activeMessage.hoverRow >= 0 && dragPoint.x <= 0.0f && dragPoint.y <= 0.0f)
					{
						// On release the callback for the held index runs (0 onSelected, 1
						// onRefresh, 2 onUpdate). If that put another entry at the end of the
						// queue, this entry and its slots are removed at once; otherwise phase 0
						// starts the closing animation.
						gameScreen.soundManager.play(constants.stage);
						if (activeMessage.hoverRow == 0)
						{
							activeMessage.onSelected();
						}
						if (activeMessage.hoverRow == 1)
						{
							activeMessage.onRefresh();
						}
						if (activeMessage.hoverRow == 2)
						{
							activeMessage.onUpdate();
						}
						if (stageData.items.head != null && activeMessage != stageData.items.head.prev)
						{
							GameController.clearList(activeMessage.slots);
							GameController.removeNode(activeMessage, stageData.items);
							canvas.setPivotAndScale(0.0f, 0.0f, 100.0f, 100.0f);
							canvas.setOffset(0, 0);
							canvas.fontSize = 20;
							return;
						}
						activeMessage.phase = 0;
					}
				}

				// The eight neighbour offsets are drawn black and the final {0,0} white on top,
				// which gives an outline. The outline alpha is rate to the fifth power, e.g. 255 *
				// 0.5^5 is about 8, so it appears later than the text.
				int[][] shadowOffsets = new int[][] { { -1, -1 }, { -1, 1 }, { 1, -1 }, { 1, 1 }, { 1, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 }, { 0, 0 } };
				// Scales about the screen centre by the bounce percentage. Each getBounceScale
				// call also moves easeScale, so these two calls advance it twice per frame.
				canvas.setPivotAndScale(GameController.screenWidth / 2, GameController.screenHeight / 2, getBounceScale(), getBounceScale());
				//３ボタンの描画
				for (int btn = 2; btn >= 0; btn--)
					if (activeMessage.urls[btn] != null)
					{
						// Buttons are drawn from index 2 down to 0; ctx selects the frame row in
						// buttonBounds.
						int ctx = activeMessage.displayCounts[btn];
						float buttonLeft = activeMessage.rowX[btn];
						float buttonTop = activeMessage.rowY[btn];
						canvas.setBlendMode(5);
						//ハイライト
						if (activeMessage.hoverRow == btn)
						{
							// A held button gets a dim pass of its own frame, then frame ctx+3 on
							// top, sized by ctx's bounds.
							canvas.setColor(100 * rate, 100 * rate, 100 * rate, 100 * rate);
							drawFrame(ctx, buttonLeft, buttonTop, stageData.buttonBounds[ctx][2] / 2, stageData.buttonBounds[ctx][3] / 2);
							canvas.setColor(255 * rate, 255 * rate, 255 * rate, 255 * rate);
							drawFrame(ctx + 3, buttonLeft, buttonTop, stageData.buttonBounds[ctx][2] / 2, stageData.buttonBounds[ctx][3] / 2);
						}
						else
						{
							canvas.setColor(255 * rate, 255 * rate, 255 * rate, 255 * rate);
							drawFrame(ctx, buttonLeft, buttonTop, stageData.buttonBounds[ctx][2] / 2, stageData.buttonBounds[ctx][3] / 2);
						}
						canvas.setBlendMode(0);

						//テキスト
						if (activeMessage.urls[btn].equals("") == false)
						{
							// Only non-empty labels are drawn; null labels are skipped earlier by
							// the urls check.
							float labelWidth = canvas.measureWidth(activeMessage.urls[btn], null);
							float labelScale = 1.0f;
							// Only the width is shrunk to fit the button minus the padding in
							// column 4; e.g. half width 150, padding 10 and a 175 px label give a
							// scale of 140 / 175 = 0.8.
							if (labelWidth > stageData.buttonBounds[ctx][2] / 2 - stageData.buttonBounds[ctx][4])
								labelScale = (stageData.buttonBounds[ctx][2] / 2 - stageData.buttonBounds[ctx][4]) / labelWidth;
							float labelHeight = canvas.measureHeight(activeMessage.urls[btn], null);
							int btnTextCharacterIndex = canvas.getCacheIndex(activeMessage.urls[btn], null);
							Texture btnTextCharacter = canvas.cacheEntries[btnTextCharacterIndex];

							int offsetIndex = 0;
							while (offsetIndex < shadowOffsets.length)
							{
								if (offsetIndex == shadowOffsets.length - 1)
								{
									if (activeMessage.hoverRow == btn)
										canvas.setColor(255, 255, 255, 100 * rate);
									else
										canvas.setColor(255, 255, 255, 255 * rate);
								}
								else
									canvas.setColor(0, 0, 0, 255 * rate * rate * rate * rate * rate); //色を適用
								// A quarter of the full bounds width is the middle of the
								// half-width button, so the scaled label is centred there.
								canvas.drawEntryRegion(btnTextCharacter, buttonLeft + stageData.buttonBounds[ctx][2] / 2 / 2 - (labelWidth * labelScale) / 2f + shadowOffsets[offsetIndex][0], buttonTop - 1 + activeMessage.labelOffset + stageData.buttonBounds[ctx][3] / 2 / 2 - labelHeight / 2f + shadowOffsets[offsetIndex][1] - 3, btnTextCharacter.getWidth() * labelScale, btnTextCharacter.getHeight(), 0, 0, btnTextCharacter.getWidth(), btnTextCharacter.getHeight());
								offsetIndex++;
							}
						}
					}
				canvas.setBlendMode(5);
				canvas.setColor(255 * rate, 255 * rate, 255 * rate, 255 * rate);
				//見出し
				drawFrame(0, GameController.screenWidth / 2 - stageData.buttonBounds[0][2] / 2, menuTop, stageData.buttonBounds[0][2] / 2, stageData.buttonBounds[0][3] / 2);
				// The header is drawn as two halves that meet at the screen centre; the right half
				// uses a negative width so the same image is mirrored.
				drawFrame(0, GameController.screenWidth / 2 + stageData.buttonBounds[0][2] / 2, menuTop, -stageData.buttonBounds[0][2] / 2, stageData.buttonBounds[0][3] / 2);
				//項目
				float bodyTop = menuTop + stageData.buttonBounds[0][3] / 2;
				// The body frame is stretched to exactly the height of the text lines plus the
				// category gap.
				drawFrame(2, GameController.screenWidth / 2 - stageData.buttonBounds[2][2] / 2, bodyTop, stageData.buttonBounds[2][2] / 2, labelList.size() * 20 + categoryAdjust);
				drawFrame(2, GameController.screenWidth / 2 + stageData.buttonBounds[2][2] / 2, bodyTop, -stageData.buttonBounds[2][2] / 2, labelList.size() * 20 + categoryAdjust);
				//下端
				float footerTop = bodyTop + (labelList.size() * 20 + categoryAdjust);
				drawFrame(1, GameController.screenWidth / 2 - stageData.buttonBounds[1][2] / 2, footerTop, stageData.buttonBounds[1][2] / 2, stageData.buttonBounds[1][3] / 2);
				drawFrame(1, GameController.screenWidth / 2 + stageData.buttonBounds[1][2] / 2, footerTop, -stageData.buttonBounds[1][2] / 2, stageData.buttonBounds[1][3] / 2);

				canvas.setBlendMode(0);
				// Each label is rendered and measured through the canvas cache; empty lines are
				// skipped but keep their slot in the spacing.
				for (int item = 0; item < labelList.size(); item++)
					if (labelList.get(item).equals("") == false)
					{
						//テキスト描画
						int dialIndex = -1; //ダイアルインデックス
						if (labelList.get(item).equals("_settingBGM"))
						{
							dialIndex = 0;
						}
						if (labelList.get(item).equals("_settingSE"))
						{
							dialIndex = 1;
						}
						int dialOffset = 0; //ダイアルオフセット
						if (dialIndex >= 0)
							dialOffset = gameScreen.soundManager.getChannelVolume(dialIndex);
						// The font size is set before measuring, because measureWidth and the
						// cached texture depend on it: title lines use 20, the rest 16.
						if (activeMessage.name != null && item < titleLineCount)
							canvas.fontSize = 20;
						else
							canvas.fontSize = 16;
						float labelWidth = canvas.measureWidth(labelList.get(item), null);
						float labelScale;
						// Item and title lines may use the full header width minus padding, unlike
						// buttons, which use half.
						if (labelWidth > stageData.buttonBounds[0][2] / 2 * 2 - stageData.buttonBounds[0][4])
							labelScale = (stageData.buttonBounds[0][2] / 2 * 2 - stageData.buttonBounds[0][4]) / labelWidth;
						else
							labelScale = 1.0f;
						int characterIndex = canvas.getCacheIndex(labelList.get(item), null);
						Texture labelChar = canvas.cacheEntries[characterIndex];
						float rowHeight = labelChar.size.height;
						for (int shadow = 0; shadow < shadowOffsets.length; shadow++)
						{
							if (shadow == shadowOffsets.length - 1)
								canvas.setColor(255, 255, 255, 255 * rate);
							else
								canvas.setColor(0, 0, 0, 255 * rate * rate * rate * rate * rate);
							float itemY;
							// The row formula matches the hit test, except that it centres the
							// text with its texture height instead of a fixed 10, and lifts it 3
							// px.
							itemY = menuHeight / 2.0f + menuTop + activeMessage.listOffset + item * 20 - ((labelList.size() - 1) * 20 + categoryAdjust) / 2 - rowHeight / 2f;
							if (item >= titleLineCount)
								itemY += categoryAdjust;
							itemY += shadowOffsets[shadow][1];
							itemY -= 3;
							if (dialIndex >= 0)
							{
								// A dial is its label, a 100 px line starting at W/2-22 and a 4 x
								// 14 knob centred on line start plus the channel volume, so the
								// knob moves one pixel per volume unit.
								canvas.drawString((dialIndex == 0 ? "ＢＧＭ" : "ＳＥ"), GameController.screenWidth / 2 + 18 - 100 + shadowOffsets[shadow][0], itemY); //文字本体
								canvas.fillRect(GameController.screenWidth / 2 + 18 - 40 + shadowOffsets[shadow][0], itemY + 10 + shadowOffsets[shadow][1] + GameController.timer * 0.5f, 100f, 1f);
								canvas.fillRect(GameController.screenWidth / 2 + 18 - 40 + shadowOffsets[shadow][0] + dialOffset - 2, itemY + 10 - 7 + shadowOffsets[shadow][1] + GameController.timer * 0.5f, 4f, 14f);
							}
							else
								canvas.drawEntryRegion(labelChar, GameController.screenWidth / 2 - (labelWidth * labelScale) / 2f + shadowOffsets[shadow][0], itemY, labelChar.getWidth() * labelScale, labelChar.getHeight(), 0, 0, labelChar.getWidth(), labelChar.getHeight());
						}
					}
				constants.applyMenuFade(rate);

				// Advanced after drawing, so getOpenRatio and getBounceScale see this frame's
				// count on the next call.
				activeMessage.frame++;
				canvas.setPivotAndScale(0.0f, 0.0f, 100.0f, 100.0f);
				canvas.setOffset(0, 0);
				canvas.fontSize = 20; //必ず戻す！

				// Every entry that is closing advances one phase per frame. The icons slide back
				// only when the last remaining entry reaches phase 1.
				AdEntry messageNode = stageData.items.head;
				while (messageNode != null)
				{
					if (messageNode.phase >= 0)
						messageNode.phase++;

					if (messageNode.phase == 1 && GameController.countNodes(stageData.items) == 1)
						playMenuSlide(); //移動

					if (messageNode.next == stageData.items.head)
						messageNode = null;
					else
						messageNode = messageNode.next;
				}

				// At most one entry per frame is removed, the first that has reached phase 6;
				// breaking right after removal keeps the walk off the changed list.
				messageNode = stageData.items.head;
				while (messageNode != null)
				{
					if (messageNode.phase >= 6)
					{
						GameController.clearList(messageNode.slots);
						GameController.removeNode(messageNode, stageData.items); // 閉じるアニメーションが終わったら削除
						break;
					}
					if (messageNode.next == stageData.items.head)
						messageNode = null;
					else
						messageNode = messageNode.next;
				}
				// Once the queue is empty, touches stop being accepted and the ad icon returns.
				// Then either the pending wall cut-in is counted or the banners are shown again.
				if (stageData.items.head == null) // キューが全て無くなったら
				{
					isReleased = false;
					gameScreen.adHandler.showAdIcon();
					if (gameScreen.adHandler.pendingWallCutin && !gameScreen.adHandler.imobileWallShowing)
					{
						gameScreen.adHandler.pendingWallCutin = false;
						gameScreen.adHandler.countWallCutin();
					}
					else
						gameScreen.adHandler.showAllBanner();
				}
			}
	}

	private void playMenuSlide()
	{
		// Runs only when the opening slide returned a positive value; resetting to 0 keeps it from
		// running twice.
		if (selectedChoice > 0)
		{
			float[][] touchRects = new float[][] { { -100, 0 }, { 100, 0 } };
			gameScreen.adHandler.slideIconsDefault(touchRects, selectedChoice, 10);
			selectedChoice = 0;
		}
	}

	public void render()
	{
		drawMenu();

		isDragging = false;
	}

	// ゲームクラスへの参照の格納
	public void bindGame(GameController game)
	{
		// Must be called before render or handleTouch; the four cached references all come from
		// this game object.
		gameScreen = game;

		constants = gameScreen.engine;
		stageData = gameScreen.appHelper;
		canvas = gameScreen.viewTransform;
		hitTester = gameScreen.geometry;
	}

	// タッチ情報の処理
	public void handleTouch(TouchEvent e)
	{
		// The low byte is the action code and the next byte the pointer index; e.g. 0x0105 is code
		// 5 for pointer 1. Codes 0 and 5 count as down, 1 and 6 as up, 2 as move, and pointers at
		// or beyond config.levelNumber are ignored.
		int gestureAction = e.action;
		int touchIndex = (gestureAction & 0xFF00) >> 8;

		if (touchIndex < gameScreen.config.levelNumber)
			switch (gestureAction & 0xFF)
			{
			// 二本目タッチもダウンとして処理する
			case 0:
			case 5:
				// A down event during closing (phase above 3) clears both flags instead of
				// starting a touch.
				if (stageData.items.head != null && stageData.enabled)
					if (stageData.items.head != null && stageData.items.head.phase > 3)
					{
						isReleased = false;
						isDragging = false;
					}
					else
					{
						// During these frames isReleased is set but isDragging is not, so a later
						// up writes dragPoint without any tap being tested.
						if (stageData.items.head != null && stageData.items.head.prev.frame < 7) //７フレーム以上はアニメーションが終わってる
						{
							isReleased = true; //無視
							break;
						}
						TouchPoint currentTouchPoint = e.points.get(touchIndex);

						dragStart.x = dragPoint.x = currentTouchPoint.x;
						dragStart.y = dragPoint.y = currentTouchPoint.y;
						isReleased = true;
						isDragging = true;
					}
				break;
			case 1:
			case 6:
				if (isReleased)
				{
					// Zero is what drawMenu reads as a release, which fires a held button.
					dragPoint.x = 0.0f;
					dragPoint.y = 0.0f;
				}
				TouchPoint p = e.points.get(touchIndex);
				break;
			case 2:
				if (isReleased)
				{
					// Move events are tracked only after an accepted down event.
					TouchPoint point = e.points.get(touchIndex);
					dragPoint.x = point.x;
					dragPoint.y = point.y;
				}
				break;
			}
	}

	/**
	 * 現在のフェードアニメーションの割合（０～１）を取得
	 **/
	public float getOpenRatio()
	{
		// Returns 0 with an empty queue.
		float ratio = 0;
		float currentPage = 0;
		float nextPage = 0;
		float fadeDuration = 6.0f;
		AdEntry msg = stageData.items.head;
		if (msg == null)
			ratio = 0;
		else
		{
			msg = msg.prev;
			// Opening fades in linearly: frame / 6, capped at 1, e.g. frame 3 gives 0.5.
			if (msg.phase < 0)
			{
				currentPage = msg.frame;
				if (currentPage > fadeDuration)
					currentPage = fadeDuration; //アニメーション時間以上は不透明度１で固定
				nextPage = 1.0f;
				ratio = (currentPage / fadeDuration) * nextPage;
			}
			else
			{
				nextPage = 1.0f;
				currentPage = msg.phase;
				if (currentPage > fadeDuration)
					currentPage = fadeDuration;
				// Closing follows 1 - (p/3 - p²/36) with p capped at 6: p 0 gives 1, p 3 gives
				// 0.25 and p 6 gives 0.
				ratio = nextPage - ((1.0f / 3.0f) * currentPage - currentPage * ((1.0f / 36.0f) * currentPage));
			}
		}
		return ratio;
	}

	//現在のバウンドアニメーションの拡大率（％）を取得
	public float getBounceScale()
	{
		// Returns a percentage, or 0 with an empty queue.
		float ratio = 0;
		float totalFrames = 0;
		float currentPage = 0;
		float totalFrames2 = 0;
		float currentPage2 = 0;
		float duration1 = 6.0f;
		float duration2 = duration1 * 2.0f;
		AdEntry msg = stageData.items.head;
		if (msg == null)
			ratio = 0;
		else
		{
			msg = msg.prev;
			currentPage = msg.frame;
			currentPage2 = msg.frame;
			totalFrames = duration1;

			if (currentPage > totalFrames)
				currentPage = totalFrames; //アニメーション時間以上は固定
			totalFrames2 = duration2;

			if (currentPage2 > totalFrames2)
				currentPage2 = totalFrames2; //アニメーション時間以上は固定

			// Moves easeScale 7% of the way toward 1 on every call, so how quickly it settles
			// depends on how often this method is called.
			msg.easeScale += (1 - msg.easeScale) * 0.07f; //easeアニメーション

			float ease2Scale = 0f;
			// While opening, the scale starts at 1.5 and falls to about 1.02 at frame 6 and to 1.0
			// at frame 12. While closing, 1 - (0.4p/6 - 0.2p²/36) falls from 1 to 0.8 at phase 6,
			// when the entry is removed.
			if (msg.phase < 0)
				ease2Scale = 1.5f - (0.84f * currentPage / totalFrames - currentPage * (0.42f * currentPage) / (totalFrames * totalFrames)) - (0.16f * currentPage2 / totalFrames2 - currentPage2 * (0.08f * currentPage2) / (totalFrames2 * totalFrames2));
			else
				ease2Scale = 1.0f - (0.4f * msg.phase / totalFrames - 0.2f * msg.phase * msg.phase / (totalFrames * totalFrames));

			// Past frame 12 of an open entry the result is exactly 100, ignoring easeScale.
			if (msg.phase < 0 && msg.frame > totalFrames2) //開くアニメーションが終わったら等倍
				ratio = 100.0f;
			else
				ratio = 100.0f * msg.easeScale * ease2Scale;
		}
		return ratio;
	}
}
