// Stand-in for AgentWeb (com.just.agentweb.WebLifeCycle), written for this project.
package com.just.agentweb;

public interface WebLifeCycle {
    void onPause();

    void onResume();

    void onDestroy();
}
