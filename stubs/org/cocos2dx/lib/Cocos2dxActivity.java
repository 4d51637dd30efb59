/*
 * Stand-in for the Cocos2d-x engine's activity: it hands itself to Cocos2dxHelper and nothing
 * else; the engine's GL view is not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
