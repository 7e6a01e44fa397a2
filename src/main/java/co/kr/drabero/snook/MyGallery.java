/*
 * A Gallery that adds two-step zoom, panning and swipe paging. onTouchEvent tests each finger lift
 * against the button areas stored in Main. A hit changes Main.zoom and the pan offset m_xs/m_ys,
 * or pages through the gallery with left/right key events. Other touches either drag the zoomed
 * image or, at normal zoom, are read as a horizontal swipe. onDraw applies the offset and zoom to
 * the canvas and then clears the MoveImg and MoveGesture flags.
 */
package co.kr.drabero.snook;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	private Context mcon;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float m_x = 0;
	float m_y = 0;
	float m_xf = 0;
	float m_yf = 0;

	float m_xn = 0;
	float m_yn = 0;
	float m_xnf = 0;
	float m_ynf = 0;

	float m_xs = 0;
	float m_ys = 0;
	float scalex = 1;
	float scaley = 1;

	float MultyX = 0;
	float MultyY = 0;

	@Override
	public void onDraw(Canvas canvas) {

		canvas.translate(m_xs, m_ys);
		canvas.scale(Main.zoom, Main.zoom);

		super.onDraw(canvas);
		// The flags last only until the next draw, so a redraw between a swipe's move and its lift
		// clears the gesture.
		Main.MoveImg = false;
		Main.MoveGesture = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent eventpoint) {

		// m_x는 터치x좌표 m_y는 터치y좌표
		m_x = eventpoint.getX();
		m_y = eventpoint.getY();
		Log.i("ACTION_MOVE", "ACTION_MOVE" + m_x);
		Log.i("ACTION_MOVE", "ACTION_MOVE" + m_y);

		switch (eventpoint.getAction()) {
		case (MotionEvent.ACTION_UP): {
			// plus
			if (m_x > (Main.Plus.left - 13) && m_y > (Main.Plus.top - 13)
					&& m_x < ((Main.Plus.right + 13) + Main.Plus.left)
					&& m_y < ((Main.Plus.bottom + 13) + Main.Plus.top)) {

				// Zoom can only go from 1.0 to 2.0; the view shifts by (-300, -400), and zoomLevel
				// 10 opens up the pan range.
				if (Main.zoom <= 1.9) {
					Main.zoom++;
					 Log.i("plus", "plus");
					m_xs = m_xs - 300;
					m_ys = m_ys - 400;
					Main.zoomLevel = 10.0f;

					invalidate();
				}
				break;
			// minus
			} else if (m_x > (Main.Minus.left - 13)
					&& m_y > (Main.Minus.top - 13)
					&& m_x < ((Main.Minus.right + 13) + Main.Minus.left)
					&& m_y < ((Main.Minus.bottom + 13) + Main.Minus.top)) {

				if (Main.zoom >= 1.1) {
				
					Main.zoomLevel = 0;
					Main.zoom--;
					 Log.i("minus", "minus");
					m_xs = m_xs + 20;
					m_ys = m_ys + 20;
					// With zoomLevel back at 0, the clamp forces m_xs to 0 and m_ys to 0 or -20;
					// for example, -400 after plus, plus 20, gives -380, which becomes 0.
					if (m_xs <= (-(Main.width) * Main.zoomLevel)) {
						m_xs = (-(Main.width) * Main.zoomLevel);
					} else if (m_xs >= 0) {
						m_xs = 0;
					}

					if (m_ys <= (-(Main.height) * Main.zoomLevel)) {
						m_ys = (-(Main.height) * Main.zoomLevel);
					} else if (m_ys >= -20) {
						m_ys = -20;
					}

					invalidate();
				}
				break;
			} else if (m_x > (Main.Back.left - 13)
					&& m_y > (Main.Back.top - 13)
					&& m_x < ((Main.Back.right + 30) + Main.Back.left)
					&& m_y < ((Main.Back.bottom + 13) + Main.Back.top)) {
				Main.zoom = 1.0f;
				Main.zoomLevel = 0;
				m_xs = 0;
				m_ys = 0;
				Main.MoveImg = true;
				onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				break;
			} else if (m_x > (Main.Next.left - 30)
					&& m_y > (Main.Next.top - 13)
					&& m_x < ((Main.Next.right + 13) + Main.Next.left)
					&& m_y < ((Main.Next.bottom + 13) + Main.Next.top)) {
				Main.zoom = 1.0f;
				Main.zoomLevel = 0;
				m_xs = 0;
				m_ys = 0;
				Main.MoveImg = true;
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				break;
			}
		}
		// An ACTION_UP that hits no button has no break, so it falls through here and can end a
		// swipe.
		default:
			// Panning only happens while zoomed and above y 700; ACTION_DOWN stores the finger
			// position minus the current offset, so MOVE keeps that anchor under the finger.
			if (Main.zoom != 1.0f && m_y < 700) {

				switch (eventpoint.getAction()) {

				case (MotionEvent.ACTION_DOWN): {
					Log.i("ACTION_DOWN", "ACTION_DOWN");
					m_xf = eventpoint.getX() - m_xs;
					m_yf = eventpoint.getY() - m_ys;
					break;
				}
				// Actual dragging happens in this case
				case (MotionEvent.ACTION_MOVE): {
					Log.i("ACTION_MOVE", "ACTION_MOVE");
					m_xs = m_x - m_xf;
					m_ys = m_y - m_yf;

					// At zoom 2, x stays within -480 to 0 and y within -800 to -20, so a 600-pixel
					// drag to the left stops at -480.
					if (m_xs <= (-(Main.width) * Main.zoomLevel)) {
						m_xs = (-(Main.width) * Main.zoomLevel);
					} else if (m_xs >= 0) {
						m_xs = 0;
					}

					if (m_ys <= (-(Main.height) * Main.zoomLevel)) {
						m_ys = (-(Main.height) * Main.zoomLevel);
					} else if (m_ys >= -20) {
						m_ys = -20;
					}

					break;
				}

				}
				invalidate();
			} else if (Main.MoveImg == false) {
				switch (eventpoint.getAction()) {
				case (MotionEvent.ACTION_DOWN): {
					Log.i("ACTION_DOWN", "ACTION_DOWN");
					m_xnf = eventpoint.getX();
					m_ynf = eventpoint.getY();
					break;
				}
				// A horizontal drag of more than 10px counts as a swipe
				case (MotionEvent.ACTION_MOVE): {
					m_xn = eventpoint.getX();
					m_yn = eventpoint.getY();

					if ((m_xnf - 10) > m_xn || (m_xnf + 10) < m_xn) {
						Log.i("m_xnf", "m_xnf" + m_xnf);
						Log.i("m_xn", "m_xn" + m_xn);
						Main.MoveGesture = true;
					}
					break;
				}
				case (MotionEvent.ACTION_UP): {
					Log.i("ACTION_UP", "ACTION_UP");
					if (Main.MoveGesture == true) {
						int keyCode;
						// A finger that lifts to the right of where it went down pages left; any
						// other swipe pages right.
						if (m_xnf < m_xn) {
							keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
						} else {
							keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
						}
						onKeyDown(keyCode, null);
					}
				}
				}
			}
			break;
		}
		return true;
	}
}
