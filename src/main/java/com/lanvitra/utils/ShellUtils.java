/*
 * Runs shell commands by starting sh, or su when root is asked for, writing each command as a line
 * on its standard input followed by exit, then optionally collecting standard output and error
 * before taking the exit code. The list, single-string and two-argument overloads convert to the
 * array form and default to collecting output. Any exception is printed and leaves the result at
 * -1.
 */
package com.lanvitra.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {

    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    public static CommandResult execCmd(List<String> commands, boolean isRoot) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    public static CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    public static CommandResult execCmd(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    @SuppressWarnings("DuplicatedCode")
    public static CommandResult execCmd(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // -1 stays the result for empty input or any exception, since it is only replaced by the
        // value of waitFor.
        int result = -1;
        if (commands == null || commands.length == 0) {
            // No command at all gives -1 with both messages null, and no process is started.
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream dos = null;
        try {
            // Commands reach the shell through its stdin rather than as arguments, so the shell
            // parses each line itself, pipes and redirections included.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            dos = new DataOutputStream(process.getOutputStream());
            if (!isNeedResultMsg) {
                // Output that nobody reads goes nowhere, so it can't fill its pipe and block the shell.
                dos.writeBytes("exec >/dev/null 2>&1\n");
            }
            for (String command : commands) {
                // Null entries are skipped, so a list of only nulls still runs a shell that just
                // exits.
                if (command == null) {
                    continue;
                }
                // getBytes without a charset uses the platform default encoding.
                dos.write(command.getBytes());
                dos.writeBytes("\n");
                dos.flush();
            }
            // Ends the shell after the last command so its output streams close and waitFor can
            // return.
            dos.writeBytes("exit\n");
            dos.flush();
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                // The error text is read beside the output, as either pipe, once full, blocks the child.
                final BufferedReader errorReader = errorResult;
                final StringBuilder errorText = errorMsg;
                Thread errorReading = new Thread(() -> {
                    try {
                        String line;
                        while ((line = errorReader.readLine()) != null) {
                            errorText.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                errorReading.start();
                String s;
                while ((s = successResult.readLine()) != null) {
                    // Lines are appended without separators, so output "a\nb" is returned as "ab";
                    // the error text is joined the same way.
                    successMsg.append(s);
                }
                // Joined before the error builder is read, so the returned error text is complete.
                errorReading.join();
            }
            // Waits only after the output is read: a child whose output fills the pipe would
            // otherwise block on writing while this thread waits for it to exit.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(dos, successResult, errorResult);
            if (process != null) {
                // Destroys the child even when an exception left it running.
                process.destroy();
            }
        }
        // With output collection off, both messages are null even on success.
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

    /**
     * Exit code plus the collected output and error text, each null when not collected.
     */
    public static class CommandResult {

        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
