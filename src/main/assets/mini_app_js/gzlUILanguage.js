/* Mini-program container (issue 11): container UI language, set by the container. */
var window = (typeof window !== 'undefined') ? window : this;
window.gzlUILanguage = window.gzlUILanguage || {};
