package unnamed;

/**
 * UI strings.
 */
public interface Texts
{
	/** String assets. */
	public static final String[] strings =
		{
			"Options", "Buy the game", "More games", "Play",

			"Options", "Change skin", "Music", "Sound", "En", "Reset", "Back",

			"Stage", "Restart", "Options", "Menu", "Back", "Are you\nsure?", "Ok", "Cancel",

			"Select level", "Play",

			"Game over!", "Menu", "Restart",

			"Victory!", "Menu", "Next level", "Score:", "Pieces:", "Lines:", "Level info",

			"Ok",

			"Level ", "Reset\npieces", "Remove\nblock", "Remove\nline", "Remove\ncolumn", "Gravity", "Shuffle\ncolumns",
			"Shuffle\nlines", "Shuffle all", "Reset pieces",

			"Pick a line!", "Pick a column!", "Pick a block!", "Gravity", "Shuffle", "Achieve\nscore!", "Clear\nlines!",
			"Clear\ntarget\nblocks!", "Clear four lines\nat once!", "Clear\nboard!",

			"OK",

			"Thank you!",
			"email_title",
			"email_message",
			"email_placeholder",

			"Play!",
			"Pieces",
			"Special ability",
			"Pause",
			"Undo move",

			"Information",

			"Play!",
			"Use this ability\nwhen you don't like\ncurrent pieces!",
			"Play!",
			"Use this ability,\nthen pick a block\nto remove it!",
			"Play!",
			"Use this ability,\nthen pick a line\nto remove it!",
			"Play!",
			"Use this ability,\nthen pick a column\nto remove it!",
			"Play!",
			"Use this ability\nto press blocks\nto the bottom!",
			"Play!",
			"Use this ability\nto randomly change\norder of columns!",
			"Play!",
			"Use this ability\nto randomly change\norder of lines!",

			"Target score",
			"Lines cleared",
			"Blocks to clear",
			"Four lines cleared",
			"Blocks remaining",

			"{0} points",
			"{0} lines",
			"{0} blocks",
			"Max {0} block\nremaining",

			"Obstacle:\nThere are blocks\nalready on this level.",
			"Obstacle:\nSome squares cannot\nbe filled.",
			"Obstacle:\nSome squares 'eat'\nfirst block that\nfills them.",
			"Obstacle:\nThere is a time limit.",

			"Remove add", "Are you agree?\n\nPrice: ",

			"About",

			"Help", "Exit",

			"Support: support@studio.example",

			"English", "Russian",

			"Would you like to purchase the full version?",
			"Choose your country",

			"Sending SMS...",
			"SMS was not send.\n\nPlease try again later.",
			"Close",

			"Draw pieces from selection\n\nYou can't draw rotated pieces\n\nComplete horizontal lines to win",
			"You will receive an activation code in the return text message.",

			"Pay by text message",

			"Enter key",
			"You can activate the game by entering the activation key.",
			"That key is incorrect. Symbols allowed are: digits 0 to 9 and Latin letters A Z.",
			"Activation successful. Hurrah!",
			"Back",
			"Ready",

			"Version: ",

			"Draw pieces exactly as shown in top left corner of screen.\n\nYou can't rotate pieces.\n\nRemove lines and get scores!",
			"You can find controls in 'Help' section.\n\n",
			"Fill in game field with pieces shown in top left corner of screen.\n\n To use different special abilities press top right corner button.",
			"1 - Select next shape\n2 - Up\n3 - Select previous shape\n4 - Left\n5 - Place\n6 - Right\n7 - Use super ability\n8 - Down\n9 - Undo move\n0 - Pause"
		};
}
