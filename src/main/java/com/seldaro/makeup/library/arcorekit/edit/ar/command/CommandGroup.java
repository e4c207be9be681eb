/*
 * Collects an ordered batch of plist commands through a fluent Builder and freezes it into a
 * CommandGroup. Apply and Remove commands carry their plist data from construction, while Clear,
 * Disable and Replace start with none and get theirs later through collectInto. The add methods
 * ignore null or empty input, so a chain can be built without checks and simply yields fewer
 * commands.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.impl.ApplyCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.impl.ClearCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.impl.DisableCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.impl.RemoveCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.impl.ReplaceCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A batch of commands to be applied in sequence.
 */
public class CommandGroup {

    /**
     * Same list instance the builder filled, in the order of the add calls.
     */
    private List<PlistCommand> commands;


    private CommandGroup(Builder builder) {
        // The builder's list is taken as is, not copied, so commands added to the builder after
        // build also appear in this group.
        commands = Builder.takeCommands(builder);
    }


    public List<PlistCommand> getCommands() {
        return commands;
    }

    public static class Builder {

        private List<PlistCommand> commands = new ArrayList<>();


        public static List<PlistCommand> takeCommands(Builder builder) {
            return builder.commands;
        }


        public Builder addClear() {
            commands.add(new ClearCommand());
            return this;
        }

        public Builder addApply(PlistDataBase plistData) {
            if (plistData == null) {
                return this;
            }

            // A single item is wrapped and sent through the list overload so both paths share its
            // empty check and copying.
            return addApply(Collections.singletonList(plistData));
        }

        public Builder addApply(List<PlistDataBase> plistDataList) {
            if (CollectionUtils.isNullOrEmpty(plistDataList)) {
                return this;
            }

            // Copying the caller's list keeps later changes to it from altering this command.
            commands.add(new ApplyCommand(new ArrayList<>(plistDataList)));
            return this;
        }

        public Builder addDisable() {
            commands.add(new DisableCommand());
            return this;
        }

        public Builder addRemove(PlistDataBase plistData) {
            if (plistData == null) {
                return this;
            }

            return addRemove(Collections.singletonList(plistData));
        }

        public Builder addRemove(List<PlistDataBase> plistDataList) {
            if (CollectionUtils.isNullOrEmpty(plistDataList)) {
                return this;
            }

            commands.add(new RemoveCommand(new ArrayList<>(plistDataList)));
            return this;
        }

        public Builder addReplace() {
            commands.add(new ReplaceCommand());
            return this;
        }


        public CommandGroup build() {
            return new CommandGroup(this);
        }

    }

}
