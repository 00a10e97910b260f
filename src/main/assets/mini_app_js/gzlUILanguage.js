/* Mini-program container: container UI language, set by the container. */
var window = (typeof window !== 'undefined') ? window : this;
window.gzlUILanguage = window.gzlUILanguage || {};
