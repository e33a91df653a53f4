package me.yokeyword.fragmentation.anim;

// Stand-in for Fragmentation's FragmentAnimator (served by no registry): the enter/exit/pop animation
// resources a page asks for. The stand-in SupportFragment switches pages without animation.
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
