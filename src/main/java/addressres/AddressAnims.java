/*
 * Gives the four default navigation enter, exit and pop transitions fixed names, each pointing to
 * an R.anim nav_default resource.
 */
package addressres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AddressAnims {
    public static final int enter = R.anim.nav_default_enter_anim;
    public static final int exit = R.anim.nav_default_exit_anim;
    public static final int pop_enter = R.anim.nav_default_pop_enter_anim;
    public static final int pop_exit = R.anim.nav_default_pop_exit_anim;
}
