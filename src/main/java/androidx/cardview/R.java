package androidx.cardview;

/* ================================================================ */
public final class R
{
	private R() {}


	/* ================================================================ */
	public static final class color
	{
		private color() {}

		public static final int cardview_dark_background			= 0x7f05002d;
		public static final int cardview_light_background			= 0x7f05002e;
		public static final int cardview_shadow_end_color			= 0x7f05002f;
		public static final int cardview_shadow_start_color			= 0x7f050030;
	}


	/* ================================================================ */
	public static final class dimen
	{
		private dimen() {}

		public static final int cardview_compat_inset_shadow		= 0x7f060052;
		public static final int cardview_default_elevation			= 0x7f060053;
		public static final int cardview_default_radius				= 0x7f060054;
	}


	/* ================================================================ */
	public static final class style
	{
		private style() {}

		public static final int Base_CardView						= 0x7f10000f;
		public static final int CardView							= 0x7f1000e4;
		public static final int CardView_Dark						= 0x7f1000e5;
		public static final int CardView_Light						= 0x7f1000e6;
	}


	/* ================================================================ */
	public static final class styleable
	{
		private styleable() {}


		public static final int		CardView				[] =
		{
			android.R.attr.minWidth,
			android.R.attr.minHeight,
			attr.cardBackgroundColor,
			attr.cardCornerRadius,
			attr.cardElevation,
			attr.cardMaxElevation,
			attr.cardPreventCornerOverlap,
			attr.cardUseCompatPadding,
			attr.contentPadding,
			attr.contentPaddingBottom,
			attr.contentPaddingLeft,
			attr.contentPaddingRight,
			attr.contentPaddingTop
		};
		public static final int		CardView_android_minHeight								= 1;
		public static final int		CardView_android_minWidth								= 0;
		public static final int		CardView_cardBackgroundColor							= 2;
		public static final int		CardView_cardCornerRadius								= 3;
		public static final int		CardView_cardElevation									= 4;
		public static final int		CardView_cardMaxElevation								= 5;
		public static final int		CardView_cardPreventCornerOverlap						= 6;
		public static final int		CardView_cardUseCompatPadding							= 7;
		public static final int		CardView_contentPadding									= 8;
		public static final int		CardView_contentPaddingBottom							= 9;
		public static final int		CardView_contentPaddingLeft								= 10;
		public static final int		CardView_contentPaddingRight							= 11;
		public static final int		CardView_contentPaddingTop								= 12;
	}


	/* ================================================================ */
	public static final class attr
	{
		private attr() {}

		public static final int		cardBackgroundColor								= 2130903159;
		public static final int		cardCornerRadius								= 2130903160;
		public static final int		cardElevation									= 2130903161;
		public static final int		cardMaxElevation								= 2130903163;
		public static final int		cardPreventCornerOverlap						= 2130903164;
		public static final int		cardUseCompatPadding							= 2130903165;
		public static final int		cardViewStyle									= 2130903166;
		public static final int		contentPadding									= 2130903258;
		public static final int		contentPaddingBottom							= 2130903259;
		public static final int		contentPaddingLeft								= 2130903261;
		public static final int		contentPaddingRight								= 2130903262;
		public static final int		contentPaddingTop								= 2130903264;
	}
}
