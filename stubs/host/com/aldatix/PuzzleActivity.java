// Stand-in for the game screen: the puzzle game itself is not in this code.
package com.aldatix;

import android.app.Activity;

public class PuzzleActivity extends Activity {
}
