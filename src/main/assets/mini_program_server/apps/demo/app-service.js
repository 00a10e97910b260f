/* Demo mini program of the package server stand-in. */
App({});
Page({ data: { text: 'Demo' } });
