/* Stand-in for the game's native Cocos2d-x library, libseltenix.so, which is not here: it holds
 * nothing, so that SelteNixActivity's System.loadLibrary("seltenix") succeeds. */
