/*
 * Picks a padding value from ScreenInfo's width and height, choosing 12, 16 or 20. spacingA and
 * spacingB are shared static values that start at zero.
 */
package unnamed;

public class ScreenSpacing {
	
	public static int spacingA=0;
	public static int spacingB=0;
	
	// padding chosen by screen width and height
	public static int getPadding(boolean type){
		int largePadding=20;
		int padding=16;
		// Widths of 540 or at least 720 take the else branch. For example, 480x854 with type false
		// falls through to 20.
		if(ScreenInfo.screenWidth!=540 && ScreenInfo.screenWidth<720){
			if(ScreenInfo.screenWidth==320 || ScreenInfo.screenWidth==640){
				if(type){
					padding=12;
				}
				return padding;
			}
			if(ScreenInfo.screenWidth!=480){
				return padding;
			}
			if(type){
				if(ScreenInfo.screenHeight==800){
					padding=12;
				}
				return padding;
			}
			if(ScreenInfo.screenHeight==800){
				return padding;
			}
		}else{
			if(ScreenInfo.screenHeight==960 && type){
				largePadding=16;
			}
			// && binds before ||, so height 1920 gives 16 whatever type is, while 1280 needs type
			// true.
			if(ScreenInfo.screenHeight==1920 || ScreenInfo.screenHeight==1280 && type){
				largePadding=16;
			}
			if((ScreenInfo.screenHeight==888 || ScreenInfo.screenHeight==1184) && type){
				return padding;
			}
		}
		padding=largePadding;
		return padding;
	}

}
