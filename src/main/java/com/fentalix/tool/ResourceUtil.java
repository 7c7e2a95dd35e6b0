/*
 * Resolves resource ids from their names at run time by reflection on the app's generated R inner
 * classes, such as R$id and R$layout, under the context's package name. Each getter loads its R
 * class on first use, caches it in a static field and passes it to findResourceId. findResourceId
 * reads the public static int field with the given name. A name that is not found yields -1 after
 * a log report, while an R class that could not be loaded makes the lookup throw
 * IllegalArgumentException.
 */
package com.fentalix.tool;

import android.content.Context;

import com.lf.tools.log.LogManager;

public final class ResourceUtil {

	// 静态class存储

	private static Class idClass = null;
	/**
	 * Cached R inner classes, one per resource type, all static and shared by every caller. Each
	 * stays null until first loaded, and a failed load is tried again on the next call.
	 */
	private static Class drawableClass = null;
	private static Class layoutClass = null;
	private static Class animClass = null;
	private static Class styleClass = null;
	private static Class stringClass = null;
	private static Class colorClass = null;
	private static Class xmlClass = null;
	private static Class boolClass = null;

	public static int getBoolId(Context context, String name) {
		if (boolClass == null) {
			try {
				// The class name comes from the runtime package name, so it resolves only if R is
				// generated in a package with that name.
				boolClass = Class.forName(context.getPackageName() + ".R$bool");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(boolClass, name);
	}

	private static int findResourceId(Class resclass, String name) {

		if (resclass == null) {
			throw new IllegalArgumentException("ResClass is not initialized.");
		}
		final Class<?> clazz = resclass;
		int id = -1;
		// look up the resource field by name
		try {
			// For example, getLayoutId(ctx, "activity_demo") reads field activity_demo of
			// <package>.R$layout. An unknown name throws, is reported under LogManager's default
			// tag, and -1 is returned.
			id = clazz.getField(name).getInt(name);
		} catch (Exception e) {

			String message = name + " can not found";
			String defaultTag = LogManager.getInstance().getDefaultTag();
			LogManager.getInstance().reportTag(defaultTag, message);
			e.printStackTrace();
		}
		return id;
	}

	public static int getAnimId(Context context, String name) {
		if (animClass == null) {
			try {
				animClass = Class.forName(context.getPackageName() + ".R$anim");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(animClass, name);
	}

	public static int getId(Context context, String name) {
		// Same lookup as getViewId.
		return getViewId(context, name);
	}

	public static int getViewId(Context context, String name) {
		if (idClass == null) {
			try {
				idClass = Class.forName(context.getPackageName() + ".R$id");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(idClass, name);
	}

	public static int getDrawableId(Context context, String name) {
		if (drawableClass == null) {
			try {
				drawableClass = Class.forName(context.getPackageName()
						+ ".R$drawable");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(drawableClass, name);
	}

	public static int getLayoutId(Context context, String name) {

		if (layoutClass == null) {
			try {
				layoutClass = Class.forName(context.getPackageName()
						+ ".R$layout");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return findResourceId(layoutClass, name);
	}

	public static int getStyleId(Context context, String name) {
		if (styleClass == null) {
			try {
				styleClass = Class
						.forName(context.getPackageName() + ".R$style");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(styleClass, name);
	}

	public static int getStringId(Context context, String name) {
		if (stringClass == null) {
			try {
				stringClass = Class
						.forName(context.getPackageName() + ".R$string");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return findResourceId(stringClass, name);
	}

	public static int getColorId(Context context, String name) {
		if (colorClass == null) {
			try {
				colorClass = Class.forName(context.getPackageName()
						+ ".R$color");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(colorClass, name);
	}

	public static int getXmlId(Context context, String name) {
		if (xmlClass == null) {
			try {
				xmlClass = Class.forName(context.getPackageName()
						+ ".R$xml");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return findResourceId(xmlClass, name);
	}

}
