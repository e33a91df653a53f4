package me.yokeyword.fragmentation;

// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, served by no registry):
// the type of the pages SupportFragment and SupportActivity start, show and hide.
public interface ISupportFragment {
}
