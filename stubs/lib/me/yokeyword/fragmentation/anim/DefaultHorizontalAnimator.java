package me.yokeyword.fragmentation.anim;

// Stand-in for Fragmentation's DefaultHorizontalAnimator (served by no registry): the horizontal
// slide; it carries no resources here, as pages switch without animation.
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
